package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.ArrayList;

/**
 * Every method catches its own exceptions and logs them. Check methods return false on error, and
 * the boolean upserts return false. Because of this, a read failure inside an upsert leads to the
 * insert path and is not reported to the caller.
 */
public final class AccountQueries {

    public static AccountQueries instance;
    public final SQLiteDatabase database;


    /**
     * Upsert keyed on CO plus Account. It returns true when the update changed at least one row,
     * otherwise the result of createDebMaster, and false on any exception. The key must stay the
     * same as the one in checkDEBMaster, or an existing debtor could be sent to the update, match
     * nothing and return false without being inserted.
     */
    public final boolean updateDEBMaster(Debtor debtor) {
        SQLiteDatabase db;

        try {
            db = database;
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }

            // BEES clients always flag their debtors as BEES accounts
            Client client = AppState.client;
            if (client != null) {
                String co = client.postalCode;
                // Runs before the existence check, so both the update and the insert path store
                // "Y". When the client's postalCode is "BEES", debtor.beesInd must not be null.
                // Otherwise this line throws and the method returns false without writing
                // anything.
                if (co != null && co.equalsIgnoreCase("BEES") && !debtor.beesInd.equalsIgnoreCase("Y")) {

                    debtor.beesInd = "Y";
                }
            }

            // checkDEBMaster also returns false when its query throws, so a failed lookup sends
            // the debtor to createDebMaster and not to an update.
            if (checkDEBMaster(debtor)) {
                ContentValues cv = new ContentValues();

                cv.put("CO", debtor.co);
                cv.put("BRANCH", debtor.branch);
                cv.put("Account", debtor.account);
                cv.put("DebtorType", debtor.debtorType);
                cv.put("TradeName", debtor.tradeName);
                cv.put("Telephone", debtor.telephone);
                cv.put("Name", debtor.name);
                cv.put("BusAddress1", debtor.busAddress1);
                cv.put("BusAddress2", debtor.busAddress2);
                cv.put("BusAddress3", debtor.busAddress3);
                cv.put("BusAddress4", debtor.busAddress4);
                cv.put("BusPostCode", debtor.busPostCode);
                cv.put("CellPhone", debtor.cellPhone);
                cv.put("Email", debtor.email);
                cv.put("Contact", debtor.contact);

                cv.put("AccountType", debtor.accountType);
                cv.put("SaleType", debtor.saleType);
                cv.put("VATIndicator", debtor.vatIndicator);
                cv.put("Interest", debtor.interest);
                cv.put("Status", debtor.status);

                cv.put("LimitChk", debtor.limitChk);
                cv.put("TermCode", debtor.termCode);
                cv.put("Salesrep", debtor.salesrep);
                cv.put("Area", debtor.area);
                cv.put("Region", debtor.region);
                cv.put("Route", debtor.route);
                cv.put("CommsMthd", debtor.commsMthd);
                cv.put("Inhouse", debtor.inhouse);
                cv.put("BlockReturns", debtor.blockReturns);

                cv.put("Category2", debtor.category2);
                cv.put("PriceCat", debtor.priceCat);
                cv.put("CostPlusCode", debtor.costPlusCode);
                cv.put("AllowPromo", debtor.allowPromo);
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
                cv.put("BEESInd", debtor.beesInd);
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
                cv.put("CostPlus", debtor.costPlus);
                cv.put("Balance", debtor.balance);
                cv.put("TempCRLimit", debtor.tempCrLimit);
                cv.put("CreditLimit", debtor.creditLimit);

                cv.put("IDNo", debtor.idNo);
                cv.put("DEBDEAL", debtor.debDeal);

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

                // CO and Account are the only match columns, so every row sharing them is
                // overwritten with the same values.
                return (db.update("DEBMaster", cv, "CO='" + AppUtils.escapeSql(debtor.co) + "' AND Account='" + AppUtils.escapeSql(debtor.account) + "' ", null) > 0);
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
     * True only when a CRDMaster row with this CO and Account exists. It is false both when none
     * exists and when the query throws. String.valueOf turns a null field into the text "null", so
     * null matches only a stored "null".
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
                    "CO=? AND Account=? ", new String[]{String.valueOf(crd.co), String.valueOf(crd.account)}, null, null,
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
     * Clears the whole CRDMaster table, for every CO and account.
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
     * Upsert of a debtor address. The update's row count is discarded, and all errors are only
     * logged, so callers get no sign of whether a row was written.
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

                cv.put("CO", customer.co);
                cv.put("BRANCH", customer.branch);
                cv.put("ACCOUNT", customer.account);
                cv.put("Description", customer.description);
                cv.put("Surname", customer.surname);

                cv.put("FirstName", customer.firstName);
                cv.put("Company", customer.company);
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


                // Description, Surname, FirstName and Company are part of the seven-column key and
                // are also written back with the same values. This update therefore never changes
                // them. A debtor address with a new name or company ends up in createDebAddresses
                // as a separate row.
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
                        new String[]{String.valueOf(customer.co), String.valueOf(customer.branch),
                                String.valueOf(customer.account), String.valueOf(customer.description),
                                String.valueOf(customer.surname), String.valueOf(customer.firstName),
                                String.valueOf(customer.company)});
            } else {
                // Reached when checkDEBMstAddresses finds no match, and possibly also when its
                // lookup fails.
                createDebAddresses(customer);
            }
        } catch (Exception e) {

            e.fillInStackTrace();

            Log.e("accountDB", "updateDEBMstAddresses failed", e);
        }


    }

    public final boolean checkCRDTxan(CreditorTransaction creditorTransaction) {
        boolean check = false;
        SQLiteDatabase db;

        try {
            db = database;
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }

            // Existence requires all nine columns to match, GRVNO included. A transaction that
            // differs in any one of them counts as new.
            try (Cursor dataCursor = database.query("CRDTxan", new String[]{"RECID"},
                    "CO=" + AppUtils.quoteSql(creditorTransaction.co) + " AND Account=" + AppUtils.quoteSql(creditorTransaction.account) + "  AND TxTp=" + AppUtils.quoteSql(creditorTransaction.txTp) + " AND DocNo=" + AppUtils.quoteSql(creditorTransaction.docNo) + "  AND GRVNO=" + AppUtils.quoteSql(creditorTransaction.grvNo) + " AND DrCr=" + AppUtils.quoteSql(creditorTransaction.drCr) + " AND TxNo=" + AppUtils.quoteSql(creditorTransaction.txNo) + "  AND Reference=" + AppUtils.quoteSql(creditorTransaction.reference) + " AND AP=" + AppUtils.quoteSql(creditorTransaction.ap) + " ", null, null, null,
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
     * Removes every CRDMaster row for this CO and Account, duplicates included.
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

    public final void updateDEBPreAuth(CreditAccount creditAccount) {
        SQLiteDatabase db;

        try {
            db = database;
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }

            if (checkDEBPreAuth(creditAccount)) {
                ContentValues cv = new ContentValues();

                cv.put("CO", creditAccount.co);
                cv.put("BRANCH", creditAccount.branch);
                cv.put("Account", creditAccount.account);
                cv.put("TRANDATE", creditAccount.tranDate);
                cv.put("AUTHNO", creditAccount.authNo);
                cv.put("NAME", creditAccount.name);
                cv.put("HQAUTHNO", creditAccount.hqAuthNo);
                cv.put("Status", creditAccount.status);
                cv.put("TxTp", creditAccount.txTp);
                cv.put("UnAlloc", creditAccount.unAlloc);
                cv.put("RetnDocNo", creditAccount.retnDocNo);
                cv.put("OTP", creditAccount.otp);
                cv.put("DTODATE", creditAccount.dtoDate);
                cv.put("DTOTIME", creditAccount.dtoTime);
                cv.put("DTOUSER", creditAccount.dtoUser);
                cv.put("DTOMACID", creditAccount.dtoMacId);

                cv.put("CRLIMIT", creditAccount.crLimit);
                cv.put("BALANCE", creditAccount.balance);
                cv.put("OPENTOBUY", creditAccount.openToBuy);
                cv.put("CHEQLIMIT", creditAccount.cheqLimit);
                cv.put("CHEQUES", creditAccount.cheques);
                cv.put("PDC", creditAccount.pdc);
                cv.put("TOTALUSED", creditAccount.totalUsed);

                // AUTHNO is both a key column and a written value, so an existing pre-auth keeps
                // its number. A different AUTHNO for the same account goes to createDebPreAuth as
                // another row.
                db.update("DEBPreAuth", cv, "CO=? AND BRANCH=? AND Account=? AND " +
                                "AUTHNO=?  ",
                        new String[]{String.valueOf(creditAccount.co), String.valueOf(creditAccount.branch),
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
     * Balance rows are identified by CO, Account and AP. BRANCH is not compared.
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
     * Removes duplicate CRDMaster rows for one CO, keeping the highest RECID per Account. Any
     * failure outside the per-statement catch is logged under "SQLDB", not "accountDB".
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
            String whereQ = " WHERE  T0.CO=" + AppUtils.quoteSql(co) + "  ";
            // Finds every Account under this CO that has more than one CRDMaster row, with the
            // highest RECID per group as LAST_ID. For example, RECIDs 4, 9 and 12 for one account
            // give TOT 3 and LAST_ID 12. Accounts with a single row never appear here.
            String selectQuery = " SELECT T0.CO,T0.Account,  COUNT(1) AS [TOT],MAX(T0.[RECID]) AS " +
                            "[LAST_ID]  " +
                            "  FROM CRDMaster T0  " + whereQ + " GROUP BY T0.CO ,T0.Account   HAVING COUNT(1)>1 ";

            try (Cursor cursor = db.rawQuery(selectQuery, null)) {
                // On an empty result isAfterLast is already true after moveToFirst, so the loop is
                // skipped and the transaction below commits with no statements.
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    String account = AppUtils.getCursorString(cursor, "Account");
                    int lastCntId = AppUtils.getCursorInt(cursor, "LAST_ID");

                    // Deletes every row of the group except the one with LAST_ID, so the newest
                    // insert survives. In the example above, RECIDs 4 and 9 go and 12 stays.
                    query.append("DELETE FROM CRDMaster").
                            append(" WHERE CO=").append(AppUtils.quoteSql(co)).append(" AND Account=").append(AppUtils.quoteSql(account)).append(" AND  RECID<>'").append(lastCntId).append("'; ");

                    // Each list entry holds exactly one DELETE, because the builder is cleared
                    // right after it is copied.
                    queryList.add(query.toString());
                    query.setLength(0);
                    cursor.moveToNext();

                }
            }
            if (!query.toString().isEmpty()) {
                queryList.add(query.toString());
                query.setLength(0);
            }
            // The deletes run only after the grouping cursor is closed, so CRDMaster is not
            // changed while that read is still open. All of them share one transaction.
            db.beginTransaction();
            try {
                for (String tQuery : queryList) {
                    try {
                        // Each DELETE catches its own SQLException, so one failed account does not
                        // stop the rest. The transaction is still marked successful, and the
                        // deletes that worked are kept.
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

    public final boolean updateDEBTxan(DebtorTransaction debtorTransaction) {
        SQLiteDatabase db;

        try {
            db = database;
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }

            if (checkDEBTxan(debtorTransaction)) {
                ContentValues values = new ContentValues();

                values.put("OldTxan", debtorTransaction.oldTxan);

                values.put("CO", debtorTransaction.co);
                values.put("BRANCH", debtorTransaction.branch);
                values.put("Account", debtorTransaction.account);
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

                // Match on eight columns, without BRANCH. The key columns are also among the
                // written values, so they stay as they are. A row count of zero returns false and
                // does not fall back to an insert.
                long tCount = db.update("DEBTxan", values, "CO='" +
                        AppUtils.escapeSql(debtorTransaction.co) +
                        "' AND Account='" + AppUtils.escapeSql(debtorTransaction.account) + "'  AND " +
                        "TxTp='" + AppUtils.escapeSql(debtorTransaction.txTp) + "' AND DocNo='" + AppUtils.escapeSql(debtorTransaction.docNo) + "' AND DrCr='" + AppUtils.escapeSql(debtorTransaction.drCr) + "' AND TxNo='" + AppUtils.escapeSql(debtorTransaction.txNo) + "'  AND " +
                        "Reference='" + AppUtils.escapeSql(debtorTransaction.reference) + "' AND AP='" + AppUtils.escapeSql(debtorTransaction.ap) + "' ", null);

                return (tCount > 0);

            } else {

                // The insert path is used only when checkDEBTxan reports no matching row.
                return insertDebTxan(debtorTransaction);
            }
        } catch (Exception e) {

            e.fillInStackTrace();

            Log.e("accountDB", "updateDEBTxan failed", e);
            return false;
        }


    }

    /**
     * A contact counts as existing only when CO, BRANCH, ACCOUNT, Name and CELLPHONE all match. A
     * changed cellphone therefore counts as a different contact.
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
                            String.valueOf(contact.cellphone)}, null, null, null)) {

                check = cursor.moveToFirst();
            }
        } catch (Exception e) {

            e.fillInStackTrace();

            Log.e("accountDB", "checkDEBContact failed", e);
        }

        return check;
    }

    /**
     * Clears the whole CRDTxan table, with no filter.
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

    public final boolean updatePOSVIPProgress(TaskKey taskKey) {
        SQLiteDatabase db;

        try {
            db = database;
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }

            if (checkPOSVIPProgress(taskKey)) {
                ContentValues cv = new ContentValues();

                cv.put("CO", taskKey.co);
                cv.put("Description", taskKey.description);
                cv.put("Code", taskKey.code);
                cv.put("SeqNo", taskKey.seqNo);
                cv.put("Level", taskKey.level);
                cv.put("MaxLevel", taskKey.maxLevel);
                cv.put("DTODate", taskKey.dtoDate);
                cv.put("DTOTime", taskKey.dtoTime);
                cv.put("DTOUser", taskKey.dtoUser);
                cv.put("DTOMacID", taskKey.dtoMacId);

                // CO and Code form the key. Description, SeqNo, Level and MaxLevel are rewritten
                // on an existing row. Returns false when no row was changed.
                return (db.update("POSVIPProgress", cv, "CO=? AND " +
                        "Code=? ", new String[]{String.valueOf(taskKey.co), String.valueOf(taskKey.code)}) > 0);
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
     * False means either no row for CO and Account, or a failed query. Callers cannot tell which
     * of the two happened.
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
                    "CO=? AND Account=? ", new String[]{String.valueOf(debtor.co), String.valueOf(debtor.account)},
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
}
