package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.Date;

/**
 * Every method here catches any exception, logs it and reports failure as false, as null or by
 * returning quietly. Nothing is rethrown, so callers must check return values, and the void
 * deletes give no signal of failure at all.
 */
public final class AccountQueries {
    public static AccountQueries instance;

    /**
     * This may be null. Each method still calls into it inside its try, so a null database ends in
     * the catch and the failure result rather than an uncaught crash.
     */
    public final SQLiteDatabase database;

	/**
	 * Inserts one CRDTxan row built from every field of creditorTransaction. Returns true only
	 * when SQLite reports a positive row id.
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

            // Null String fields are stored as SQL NULL. Primitive fields are boxed with valueOf
            // before being put, so each column receives a numeric value rather than text.
            initialValues.put("OldTxan", creditorTransaction.oldTxan);
            initialValues.put("CO", creditorTransaction.co);
            initialValues.put("BRANCH", creditorTransaction.branch);
            initialValues.put("Account", creditorTransaction.account);
            initialValues.put("RebateCode", creditorTransaction.rebateCode);
            initialValues.put("DTODate", creditorTransaction.dtoDate);
            initialValues.put("DTOTime", creditorTransaction.dtoTime);
            initialValues.put("DTOUser", creditorTransaction.dtoUser);
            initialValues.put("DTOMacID", creditorTransaction.dtoMacId);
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
            initialValues.put("Gltrace", Integer.valueOf(creditorTransaction.glTrace));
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

            // insert returns the new row id, or -1 when SQLite rejects the row, for example on a
            // constraint violation such as a duplicate key. That rejection is reported through the
            // return value, not the catch block.
            long id = db.insert("CRDTxan", null, initialValues);
            // A first row in an empty table gets id 1, so this returns true. A rejected row gives
            // -1, so this returns false.
            return id > 0;
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("accountDB", "createCRDTxan failed", ex);
        }

        return false;
    }

	/**
	 * Inserts one DEBBalance row from debBalance. Returns false when the insert is rejected or
	 * anything throws.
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
            // SQLite matches column names without regard to case, so the mixed casing here and in
            // the other inserts ("Dover", "Gltrace", "TargetdocType") has no effect. Only the
            // spelling must match the table's columns.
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

            long id = db.insert("DEBBalance", null, initialValues);
            return id > 0;
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("accountDB", "createDEBBalance failed", ex);
        }

        return false;
    }

	/**
	 * Inserts one DEBContacts row from debContact, with PrtySeq as the only numeric column.
	 * Returns false on rejection or any exception.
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
	 * Inserts one DEBMaster row from debtor, first forcing beesInd to "Y" when the current
	 * client's type is BEES.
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
            // When there is no client, or its type is null or anything other than BEES (compared
            // ignoring case), beesInd is stored exactly as given.
            if (site != null) {
                String siteType = site.clientType;
                if (siteType != null) {
                    if (siteType.equalsIgnoreCase("BEES")) {
                        // A null beesInd on a client whose type is BEES throws here. The catch
                        // below then logs it and returns false, so no DEBMaster row is written for
                        // that debtor.
                        if (!debtor.beesInd.equalsIgnoreCase("Y")) {
                            // This changes the caller's Debtor object itself, and the change stays
                            // even when the insert below fails or is rejected.
                            debtor.beesInd = "Y";
                        }
                    }
                }
            }


            ContentValues initialValues = new ContentValues();

            initialValues.put("CO", debtor.co);
            initialValues.put("BRANCH", debtor.branch);
            initialValues.put("Account", debtor.account);
            initialValues.put("DebtorType", debtor.debtorType);
            initialValues.put("TradeName", debtor.tradeName);
            initialValues.put("Telephone", debtor.telephone);
            initialValues.put("Name", debtor.name);
            initialValues.put("BusAddress1", debtor.busAddress1);
            initialValues.put("BusAddress2", debtor.busAddress2);
            initialValues.put("BusAddress3", debtor.busAddress3);
            initialValues.put("BusAddress4", debtor.busAddress4);
            initialValues.put("BusPostCode", debtor.busPostCode);
            initialValues.put("CellPhone", debtor.cellPhone);
            initialValues.put("Email", debtor.email);
            initialValues.put("Contact", debtor.contact);
            initialValues.put("AccountType", debtor.accountType);
            initialValues.put("SaleType", debtor.saleType);
            initialValues.put("VATIndicator", debtor.vatIndicator);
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
            initialValues.put("PriceCat", debtor.priceCat);
            initialValues.put("CostPlusCode", debtor.costPlusCode);
            initialValues.put("AllowPromo", debtor.allowPromo);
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
            initialValues.put("BEESInd", debtor.beesInd);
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
            initialValues.put("CgsLimit", Double.valueOf(debtor.cgsLimit));
            initialValues.put("SellMinus", Double.valueOf(debtor.sellMinus));
            initialValues.put("SellPlus", Double.valueOf(debtor.sellPlus));
            initialValues.put("CostPlusF", Double.valueOf(debtor.costPlusF));
            initialValues.put("CostPlus", Double.valueOf(debtor.costPlus));
            initialValues.put("Balance", Double.valueOf(debtor.balance));
            initialValues.put("TempCRLimit", Double.valueOf(debtor.tempCrLimit));
            initialValues.put("CreditLimit", Double.valueOf(debtor.creditLimit));
            initialValues.put("IDNo",debtor.idNo);
            initialValues.put("DEBDEAL",debtor.debDeal);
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



            long id = db.insert("DEBMaster", null, initialValues);
            return id > 0;
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("accountDB", "createDEBMaster failed", ex);
        }

        return false;
    }

	/**
	 * Looks up one CRDBalance row, matching c to CO, brance to BRANCH, account to Account and Ap
	 * to AP. The values are spliced into the SQL text through AppUtils.quote.
	 */
	public final CacheKeyRecord getCrdBalance(String c, int Ap, String brance, String account){
        SQLiteDatabase db = database;
        CacheKeyRecord reocrd = null;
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

            // Only the first row is read, so this order decides which one is returned when several
            // rows share the same CO, BRANCH, Account and AP.
            sql = sql + " ORDER BY T0.Account ASC ,T0.AP ASC";
            // A null database throws here, and the catch then returns the record, which is still
            // null.
            Cursor cursor = db.rawQuery(sql, null);
            try {
                // On an empty result moveToFirst leaves the cursor after the last row, so the
                // record stays null.
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    reocrd = cursorToCrdBalance(cursor);
                    cursor.moveToNext();

                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Null here means no CRDBalance row matched all four values.
            return reocrd;
        } catch (Exception ex) {
            MiscUtils.logWithMessage("[getCRDBalance]::", "SQL LITE ER", ex);
            // This returns null, or the record already read if the failure came later, such as
            // while closing the cursor. A caller cannot tell a failed query from a missing row.
            return reocrd;

        }
    }

	public final void clearVipMembers() {
        SQLiteDatabase db = database;
        try {
            if (db != null) {
                if (db.isOpen()) {
                    db.isDbLockedByCurrentThread();
                }
            }

            // A null where clause removes every row in VIPMember, regardless of CO or any other
            // column.
            db.delete("VIPMember", null, null);
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("accountDB", "deleteVIPMember failed", ex);
        }
    }

	public final void clearVipTxans() {
        SQLiteDatabase db = database;
        try {
            if (db != null) {
                if (db.isOpen()) {
                    db.isDbLockedByCurrentThread();
                }
            }

            // A null where clause removes every row in VIPTxan, regardless of CO or SourceBranch.
            db.delete("VIPTxan", null, null);
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("accountDB", "deleteVIPTxan failed", ex);
        }
    }

	/**
	 * Deletes the VIPMember rows whose CO equals c and VIPNo equals i. Failures are only logged.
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
            // Arguments follow the placeholder order: c fills CO, and i, turned into its decimal
            // text, fills VIPNo. When no row matches, nothing is deleted and no error is raised.
            db.delete("VIPMember", sql, new String[]{c, String.valueOf(i)});
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("accountDB", "deleteVIPMember failed", ex);
        }
    }

	/**
	 * Deletes every VIPTxan row for one CO and SourceBranch, whatever its date or OldTxan flag.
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
            // A null c or sourceBranch cannot be bound as a selection argument and throws. The
            // catch logs it and no rows are deleted.
            db.delete("VIPTxan", sql, new String[]{c, sourceBranch});
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("accountDB", "deleteVIPTxan failed", ex);
        }
    }

	/**
	 * Deletes the VIPTxan rows for one CO and SourceBranch that are flagged OldTxan 'Y' or dated
	 * before date. Other branches and companies are left untouched.
	 */
	public final void deleteOldVipTxans(String c, String sourceBranch, Date date) {
        SQLiteDatabase db = database;
        try {
            if (db != null) {
                if (db.isOpen()) {
                    db.isDbLockedByCurrentThread();
                }
            }
            // TranDate is compared as text, so this picks the right rows only if
            // AppGlobals.dateFormat writes larger units first with fixed-width fields. The
            // comparison is strict, so a row whose TranDate equals the formatted date survives
            // unless OldTxan is 'Y'. A null date throws while formatting, which is caught and
            // logged, and nothing is deleted.
            String sql = "CO=? AND SourceBranch=? AND (OldTxan='Y' OR TranDate<" + AppUtils.quote(AppGlobals.dateFormat.format(date)) + ") ";
            // The array binds to the two placeholders in order, c to CO and then sourceBranch to
            // SourceBranch. The date is already part of the string and takes no placeholder.
            db.delete("VIPTxan", sql, new String[]{c, sourceBranch});
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("accountDB", "deleteVIPTxan_OldTXAN failed", ex);
        }
    }

	/**
	 * Inserts one DEBPreAuth row from creditAccount. Returns false on rejection or any exception.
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

            initialValues.put("CO", creditAccount.co);
            initialValues.put("BRANCH", creditAccount.branch);
            initialValues.put("Account", creditAccount.account);
            initialValues.put("TRANDATE", creditAccount.tranDate);
            initialValues.put("AUTHNO", creditAccount.authNo);
            initialValues.put("NAME", creditAccount.name);
            initialValues.put("HQAUTHNO", creditAccount.hqAuthNo);
            initialValues.put("Status", creditAccount.status);
            initialValues.put("TxTp", creditAccount.txTp);
            initialValues.put("UnAlloc", creditAccount.unAlloc);
            initialValues.put("RetnDocNo", creditAccount.retnDocNo);
            initialValues.put("OTP", creditAccount.otp);
            initialValues.put("DTODATE", creditAccount.dtoDate);
            initialValues.put("DTOTIME", creditAccount.dtoTime);
            initialValues.put("DTOUSER", creditAccount.dtoUser);
            initialValues.put("DTOMACID", creditAccount.dtoMacId);
            initialValues.put("CRLIMIT", Double.valueOf(creditAccount.crLimit));
            initialValues.put("BALANCE", Double.valueOf(creditAccount.balance));
            initialValues.put("OPENTOBUY", Double.valueOf(creditAccount.openToBuy));
            initialValues.put("CHEQLIMIT", Double.valueOf(creditAccount.cheqLimit));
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
	 * Inserts one DEBMstAddresses row from customer. Returns false on rejection or any exception.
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
            initialValues.put("CO", customer.co);
            initialValues.put("BRANCH", customer.branch);
            initialValues.put("ACCOUNT", customer.account);
            initialValues.put("Description", customer.description);
            initialValues.put("Surname", customer.surname);
            initialValues.put("FirstName", customer.firstName);
            initialValues.put("Company", customer.company);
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

}
