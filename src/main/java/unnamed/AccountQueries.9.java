package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.ArrayList;
import java.util.Date;

/**
 * Data access for the account tables, run against one SQLiteDatabase that is fixed at
 * construction. The create methods report failure by returning false. The delete methods only log
 * their failures, so callers never see an exception from them.
 */
public final class AccountQueries {
    public static AccountQueries instance = null;
    public final SQLiteDatabase database;

    /**
     * Inserts one CRDBalance row. Returns true only when SQLite hands back a positive row id. Any
     * exception, such as a null crdBalance, is logged and turns into false.
     */
    public final boolean createCrdBalance(CrdBalance crdBalance) {
        boolean result = false;

        try {
            SQLiteDatabase database = this.database;
            if ((database != null) && (database.isOpen())) {
                database.isDbLockedByCurrentThread();
            }


            ContentValues values = new ContentValues();
            values.put("CO", crdBalance.key);
            values.put("BRANCH", crdBalance.code);
            values.put("Account", crdBalance.region);
            values.put("DTODate", crdBalance.title);
            values.put("DTOTime", crdBalance.author);
            values.put("DTOUser", crdBalance.url);
            values.put("DTOMacID", crdBalance.summary);
            values.put("AP", crdBalance.version);
            values.put("DCurr", crdBalance.width);
            values.put("D030", crdBalance.height);
            values.put("D060", crdBalance.rotation);
            values.put("D090", crdBalance.opacity);
            values.put("D120", crdBalance.elevation);
            values.put("D150", crdBalance.weight);
            values.put("D180", crdBalance.tilt);
            values.put("Dover", crdBalance.startX);
            values.put("PDC", crdBalance.startY);
            values.put("BCurr", crdBalance.endX);
            values.put("B030", crdBalance.endY);
            values.put("B060", crdBalance.offsetX);
            values.put("B090", crdBalance.offsetY);
            values.put("B120", crdBalance.scale);
            values.put("B150", crdBalance.minLat);
            values.put("B180", crdBalance.minLng);
            values.put("Bover", crdBalance.maxLat);
            values.put("DELIVERYBALANCE", crdBalance.maxLng);

            // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails. A
            // constraint violation therefore shows up here as false rather than as an exception.
            long id2 = this.database.insert("CRDBalance", null, values);
            if (id2 > 0L) {
                result = true;

                return result;
            }
            return result;
        } catch (Exception e12) {
            // fillInStackTrace replaces the recorded trace with the current stack. The trace that
            // gets logged therefore starts in this method, not where the exception was first
            // thrown.
            e12.fillInStackTrace();
            Log.e("accountDB", "createCRDBalance failed", e12);
            return result;
        }
    }

    /**
     * Inserts one CRDContacts row, with the same result rules as createCrdBalance. A false result
     * cannot tell a rejected row apart from an exception.
     */
    public final boolean createCrdContact(CrdContact contact) {
        boolean result = false;

        try {
            SQLiteDatabase database = this.database;
            if ((database != null) && (database.isOpen())) {
                database.isDbLockedByCurrentThread();
            }

            ContentValues values = new ContentValues();
            values.put("CO",contact.co);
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
     * Inserts one CRDMaster row, with the same result rules as createCrdBalance. Column names are
     * mixed case here and in the other tables. SQLite matches column names without regard to case,
     * so the spelling only needs to match the schema letter for letter ignoring case.
     */
    public final boolean createCrdMaster(CrdMaster master) {
        boolean result = false;

        try {
            SQLiteDatabase database = this.database;
            if ((database != null) && (database.isOpen())) {
                database.isDbLockedByCurrentThread();
            }


            ContentValues values = new ContentValues();
            values.put("CO",master.co);
            values.put("BRANCH",master.branch);
            values.put("Account",master.account);
            values.put("Telephone",master.telephone);
            values.put("Name",master.name);
            values.put("BusAddress1",master.busAddress1);
            values.put("BusAddress2",master.busAddress2);
            values.put("BusAddress3",master.busAddress3);
            values.put("BusAddress4",master.busAddress4);
            values.put("BusPostCode",master.busPostCode);
            values.put("CellPhone",master.cellPhone);
            values.put("Email",master.email);
            values.put("Contact",master.contact);
            values.put("AccountType",master.accountType);
            values.put("VATIndicator",master.vatIndicator);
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
            values.put("GRVVATInd",master.grvVatInd);
            values.put("GRVVATCalc",master.grvVatCalc);
            values.put("GRVAutoGLog",master.grvAutoGLog);
            values.put("GRVProcess",master.grvProcess);
            values.put("Notepad",master.notepad);
            values.put("GENESIS_API_SHOPCODE",master.genesisApiShopCode);
            values.put("GENESIS_API_CLIENT",master.genesisApiClient);
            values.put("GENESIS_API_CO",master.genesisApiCo);
            values.put("GENESIS_API_BRANCH",master.genesisApiBranch);
            values.put("SUPPACC",master.suppAcc);
            values.put("CATEGORY",master.category);
            values.put("TRADE",master.trade);
            values.put("PAYMTHD",master.payMethod);
            values.put("COMMSMTHD",master.commsMethod);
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
            values.put("OrdersEMail", master.ordersEmail);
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
     * Inserts every CrdTxan in one transaction and returns nothing. Callers cannot learn how many
     * rows were stored. An empty list commits an empty transaction. A null list, or a null
     * database, throws out of this method because only the per-row work is guarded.
     */
    public final void createCrdTxans(ArrayList<CrdTxan> crdTxans) {
        SQLiteDatabase database = this.database;
        if ((database != null) && (database.isOpen())) {
            database.isDbLockedByCurrentThread();
        }

        // One transaction for the whole batch means one commit instead of one per row. It also
        // means a failure outside the per-row try leaves the batch uncommitted.
        database.beginTransaction();
        try {
            for (CrdTxan crdTxan : crdTxans) {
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
                    values.put("Gltrace", crdTxan.glTrace);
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
            // This is reached only after the loop finishes. The per-row catch keeps single bad
            // rows from blocking the commit.
            database.setTransactionSuccessful();
        } finally {
            // endTransaction must run even when the loop throws. Without setTransactionSuccessful
            // it rolls back every insert made in this call.
            database.endTransaction();
        }
    }

    public final void deleteAllDebTxan() {
        try {
            SQLiteDatabase database = this.database;
            if ((database != null) && (database.isOpen())) {
                database.isDbLockedByCurrentThread();
            }
            // A null where clause deletes every row in DEBTxan, whatever its CO or BRANCH.
            this.database.delete("DEBTxan", null, null);
        } catch (Exception e11) {
            e11.fillInStackTrace();
            Log.e("accountDB", "deleteDEBTxan failed", e11);
        }
    }

    /**
     * Deletes all DEBTxan rows for one CO and BRANCH pair. Both must match, so a branch code that
     * exists under another company is left alone.
     */
    public final void deleteDebTxanForBranch(String co, String branch) {
        try {
            SQLiteDatabase database = this.database;
            if ((database != null) && (database.isOpen())) {
                database.isDbLockedByCurrentThread();
            }
            // String.valueOf on a null String gives the text "null". A null co or branch therefore
            // matches rows whose value is literally "null", rather than failing.
            this.database.delete("DEBTxan", "CO=? AND BRANCH=?  ",
                    new String[]{String.valueOf(co), String.valueOf(branch)});
        } catch (Exception e11) {
            e11.fillInStackTrace();
            Log.e("accountDB", "deleteDEBTxan failed", e11);
        }
    }

    /**
     * Deletes DEBTxan rows for one CO and BRANCH that are either flagged OldTxan = 'Y' or dated
     * before the given date. Rows of other branches are never touched.
     */
    public final void deleteOldDebTxan(String co, String branch, Date date) {
        try {
            SQLiteDatabase database = this.database;
            if ((database != null) && (database.isOpen())) {
                database.isDbLockedByCurrentThread();
            }
            // The parentheses keep the OR inside the branch filter. Without them the clause reads
            // (CO AND BRANCH AND OldTxan) OR TranDate < key, which would also delete old rows of
            // every other branch. The date key is pasted into the SQL unquoted, so it is compared
            // exactly as toDateKey writes it. Any failure in formatting it is caught below and
            // nothing is deleted.
            this.database.delete("DEBTxan", "CO=? AND BRANCH=? AND (OldTxan='Y' OR TranDate<" + AppUtils.toDateKey(AppGlobals.dateFormat.format(date)) + ") ",
                    new String[]{String.valueOf(co), String.valueOf(branch)});
        } catch (Exception e11) {
            e11.fillInStackTrace();
            Log.e("accountDB", "deleteDEBTxan_OldTXAN failed", e11);
        }
    }

    /**
     * Clears the whole VIPCategory table. There is no filter by CO or BRANCH.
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
}
