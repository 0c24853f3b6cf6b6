package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.ArrayList;

/**
 * Data access for creditor and debtor masters, balances, transactions and contacts on one
 * SQLiteDatabase. Every method catches Exception, logs it and falls back to false, 0.0 or nothing.
 * Callers therefore cannot tell a failure from "not found" or "zero".
 */
public final class AccountQueries {

    public static AccountQueries instance;
    public final SQLiteDatabase database;

    public final double getCrdBalanceByPeriod(String parCompany, String parBranch, int parAP, String parAccount, String parIncludeAP) {
        double balance = 0.0;
        try {
            // Company, branch and account are inlined as SQL literals through
            // AppUtils.toSqlLiteral rather than bound as arguments.
            String sql = " WHERE  T0.CO=" + AppUtils.toSqlLiteral(parCompany)
                    + " AND T0.BRANCH=" + AppUtils.toSqlLiteral(parBranch)
                    + "   AND  T0.Account=" + AppUtils.toSqlLiteral(parAccount) + "  ";
            // Only "N", in any letter case, limits the sum to period parAP itself. Any other value
            // sums every period strictly before parAP, which makes it an opening balance rather
            // than a movement. A null parIncludeAP throws here, and the catch below turns that
            // into 0.0.
            if (parIncludeAP.equalsIgnoreCase("N")) {
                sql += " AND AP = " + AppUtils.toSqlLiteral(parAP);
            } else {
                sql += " AND AP < " + AppUtils.toSqlLiteral(parAP);
            }
            // Debits add and every other DrCr value subtracts. For example, a D row of 100 and a C
            // row of 30 give TOT = 70. The WHERE text is built first and the SELECT is prepended
            // to it.
            sql = " SELECT SUM(CASE WHEN T0.[DrCr]='D' THEN T0.[Balance] ELSE T0.[Balance]*-1 END) AS 'TOT' "
                    + "  FROM CRDTxan T0  " + sql;
            try (Cursor c = database.rawQuery(sql, null)) {
                // An aggregate without GROUP BY always yields one row, even when nothing matches.
                // SUM is then NULL, and what TOT reads as depends on AppUtils.getDouble.
                c.moveToFirst();
                if (!c.isAfterLast()) {
                    balance = AppUtils.getDouble(c, "TOT");
                }
            }
        } catch (Exception ex) {
            // Errors are swallowed, so a failed query returns 0.0, the same as an account with no
            // movement.
            MiscUtils.logWithMessage("[dbal_Calc_CRDBalance_By_Period]::", "SQL LITE ER", ex);
        }
        return balance;
    }

    public final boolean updateCrdMaster(CrdMaster parCRDMaster) {
        try {
            if (database != null && database.isOpen()) {
                database.isDbLockedByCurrentThread();
            }
            // Acts as an upsert. An existing master is rewritten column by column, and a missing
            // one goes to createCrdMaster, whose result is returned unchanged.
            if (checkCRDMaster(parCRDMaster)) {
                ContentValues values = new ContentValues();
                values.put("CO", parCRDMaster.co);
                values.put("BRANCH", parCRDMaster.branch);
                values.put("Account", parCRDMaster.account);
                values.put("Telephone", parCRDMaster.telephone);
                values.put("Name", parCRDMaster.name);
                values.put("BusAddress1", parCRDMaster.busAddress1);
                values.put("BusAddress2", parCRDMaster.busAddress2);
                values.put("BusAddress3", parCRDMaster.busAddress3);
                values.put("BusAddress4", parCRDMaster.busAddress4);
                values.put("BusPostCode", parCRDMaster.busPostCode);
                values.put("CellPhone", parCRDMaster.cellPhone);
                values.put("Email", parCRDMaster.email);
                values.put("Contact", parCRDMaster.contact);
                values.put("AccountType", parCRDMaster.accountType);
                values.put("VATIndicator", parCRDMaster.vatIndicator);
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
                values.put("GRVVATInd", parCRDMaster.grvVatInd);
                values.put("GRVVATCalc", parCRDMaster.grvVatCalc);
                values.put("GRVAutoGLog", parCRDMaster.grvAutoGLog);
                values.put("GRVProcess", parCRDMaster.grvProcess);
                values.put("Notepad", parCRDMaster.notepad);
                values.put("GENESIS_API_SHOPCODE", parCRDMaster.genesisApiShopCode);
                values.put("GENESIS_API_CLIENT", parCRDMaster.genesisApiClient);
                values.put("GENESIS_API_CO", parCRDMaster.genesisApiCo);
                values.put("GENESIS_API_BRANCH", parCRDMaster.genesisApiBranch);
                values.put("SUPPACC", parCRDMaster.suppAcc);
                values.put("CATEGORY", parCRDMaster.category);
                values.put("TRADE", parCRDMaster.trade);
                values.put("PAYMTHD", parCRDMaster.payMthd);
                values.put("COMMSMTHD", parCRDMaster.commsMthd);
                values.put("TERMCODE", parCRDMaster.termCode);
                values.put("TERMFROMVALUE", parCRDMaster.termFromValue);
                values.put("TERMFROMTYPE", parCRDMaster.termFromType);
                values.put("TERMFROM", parCRDMaster.termFrom);
                values.put("CRLIMIT", parCRDMaster.crLimit);
                values.put("MONTHEND", parCRDMaster.monthEnd);
                values.put("TERMDISCOUNT", parCRDMaster.termDiscount);
                values.put("BUYER", parCRDMaster.buyer);
                values.put("ALLOWRETURNS", parCRDMaster.allowReturns);
                values.put("CROSSORDER", parCRDMaster.crossOrder);
                values.put("ORDERCALENDER", parCRDMaster.orderCalender);
                values.put("DELIVERYCALENDER", parCRDMaster.deliveryCalender);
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
                values.put("OrdersEMail", parCRDMaster.ordersEmail);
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

                // The match uses CO and Account but not BRANCH. Every row of that company and
                // account receives these values, including the BRANCH written above.
                long result = database.update("CRDMaster", values, "CO=? AND Account='" + AppUtils.escapeQuotes(parCRDMaster.account) + "' ",
                        new String[]{String.valueOf(parCRDMaster.co)});
                // True only when at least one existing row changed. An exception makes the method
                // return false.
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

    public final void deleteCrdBalance() {
        SQLiteDatabase db = this.database;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            // Empties the whole CRDBalance table with no filter. With a null database the call
            // throws, and the error is only logged.
            db.delete("CRDBalance", null, null);
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("accountDB", "deleteCRDBalance failed", ex);
        }
    }

    public final boolean updateCrdTxan(CreditorTransaction parCrdTransaction) {
        try {
            if (database != null && database.isOpen()) {
                database.isDbLockedByCurrentThread();
            }
            // When checkCRDTxan reports no match, the transaction is inserted through
            // createCrdTxan instead, and that result is returned.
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
                values.put("Gltrace", parCrdTransaction.glTrace);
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
                // A row is identified by nine columns: CO, Account, TxTp, DocNo, GRVNO, DrCr,
                // TxNo, Reference and AP. The same values are also written back, so this update
                // never moves a transaction to another key. It only refreshes the remaining
                // columns.
                long result = database.update("CRDTxan", values, "CO=" + AppUtils.toSqlLiteral(parCrdTransaction.co) + " AND Account=" + AppUtils.toSqlLiteral(parCrdTransaction.account) + "  AND TxTp=" + AppUtils.toSqlLiteral(parCrdTransaction.txTp) + " AND DocNo=" + AppUtils.toSqlLiteral(parCrdTransaction.docNo) + "  AND GRVNO=" + AppUtils.toSqlLiteral(parCrdTransaction.grvNo) + " AND DrCr=" + AppUtils.toSqlLiteral(parCrdTransaction.drCr) + " AND TxNo=" + AppUtils.toSqlLiteral(parCrdTransaction.txNo) + "  AND Reference=" + AppUtils.toSqlLiteral(parCrdTransaction.reference) + " AND AP=" + AppUtils.toSqlLiteral(parCrdTransaction.ap) + " ", null);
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

    public final void deleteCrdBalanceDuplicates(String parCompany) {
        SQLiteDatabase db = this.database;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            // Every key to delete is collected and the cursor is closed before any DELETE runs, so
            // the read never iterates over a table that is being changed beneath it.
            ArrayList<String[]> queries = new ArrayList<>();
            String sqlWhereBuilder = " WHERE  T0.CO=" + AppUtils.toSqlLiteral(parCompany) + "  ";
            // Groups by CO, AP and Account only, so rows that differ just in BRANCH count as
            // duplicates of each other. Within each group the row with the highest RECID survives
            // and all others go. For example, three rows with RECID 4, 7 and 9 for the same
            // company, period and account leave only RECID 9.
            String sql = " SELECT T0.CO,T0.Account,T0.AP,  COUNT(1) AS [TOT],MAX(T0.[RECID]) AS [LAST_ID]  "
                    + "  FROM CRDBalance T0  " + sqlWhereBuilder
                    + " GROUP BY T0.CO ,T0.AP, T0.Account   HAVING COUNT(1)>1 ";
            try (Cursor c1 = database.rawQuery(sql, null)) {
                c1.moveToFirst();
                while (!c1.isAfterLast()) {
                    String account = AppUtils.getString(c1, "Account");
                    int AP = AppUtils.getInt(c1, "AP");
                    int LAST_ID = AppUtils.getInt(c1, "LAST_ID");

                    //DELETE
                    queries.add(new String[]{String.valueOf(parCompany), String.valueOf(AP),
                            String.valueOf(account), String.valueOf(LAST_ID)});
                    c1.moveToNext();
                }
            }

            db.beginTransaction();
            try {
                for (String[] queryArgs : queries) {
                    // A failing DELETE is logged and the loop moves on. The transaction is still
                    // marked successful, so the deletions that did succeed are committed.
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
            // Errors from the grouping query or the transaction end up here, and getMessage may be
            // null.
            Log.e("SQLDB", ex.getMessage());
        }
    }

    public final boolean updateDebBalance(DebBalance parDebBalance) {
        try {
            if (database != null && database.isOpen()) {
                database.isDbLockedByCurrentThread();
            }
            // Updates when checkDEBBalance finds the row and otherwise inserts. Only the DCurr to
            // Dover and BCurr to Bover ageing buckets, PDC and audit columns are written.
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

                // The key is CO, Account and AP, with BRANCH left out of the match. CO and Account
                // are quote-escaped by hand instead of being bound as arguments.
                long result = database.update("DEBBalance", values, "CO='" + AppUtils.escapeQuotes(parDebBalance.co) + "' AND Account='" + AppUtils.escapeQuotes(parDebBalance.account) + "'  AND AP='" + parDebBalance.ap + "' ", null);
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

    public final boolean checkCrdBalance(CacheKeyRecord parCRDBalance) {
        SQLiteDatabase db = this.database;
        boolean found = false;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            // The fields key, region and version are bound as CO, Account and AP, in that order.
            // The method returns true when at least one row matches. It returns false both for no
            // match and for a failed query.
            try (Cursor c = this.database.query("CRDBalance", new String[]{"RECID"}, "CO=? AND Account=?  AND AP=? ",
                    new String[]{String.valueOf(parCRDBalance.key), String.valueOf(parCRDBalance.region), String.valueOf(parCRDBalance.version)},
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

    public final void deleteCrdContacts() {
        SQLiteDatabase db = this.database;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            // Clears every row of CRDContacts across all companies and branches. A null database
            // is caught and only logged.
            db.delete("CRDContacts", null, null);
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("accountDB", "deleteCRDContacts failed", ex);
        }
    }

    public final void updateDebContact(DebContact contact) {
        try {
            if (database != null && database.isOpen()) {
                database.isDbLockedByCurrentThread();
            }
            // When checkDEBContact finds no match, createDebContact is called and its outcome is
            // discarded.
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
                // Name and CELLPHONE are part of the match and are taken from the same object
                // being written, so this update can never change either column. The number of rows
                // updated is ignored, and the caller gets no result either way.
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

    public final boolean checkCrdContact(CrdContact parContact) {
        SQLiteDatabase db = this.database;
        boolean found = false;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            // Looks up a contact by RECID alone. Company, branch and account on parContact play no
            // part.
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

    public final void deleteCrdContactsByAccount(String parCompany, String parBranch, String parAccount) {
        SQLiteDatabase db = this.database;
        try {
            if (db != null && db.isOpen()) {
                db.isDbLockedByCurrentThread();
            }
            // Removes every contact of one account in one branch. An account with no contacts is a
            // no-op.
            db.delete("CRDContacts", "CO=? AND BRANCH=?  AND ACCOUNT=?  ",
                    new String[]{String.valueOf(parCompany), String.valueOf(parBranch), String.valueOf(parAccount)});
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("accountDB", "deleteCRDContacts failed", ex);
        }
    }


}
