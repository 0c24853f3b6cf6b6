/*
 * Posts one general-ledger transaction in a fixed order. post runs validate, loads the linked
 * transaction-type rows, runs verifyBalance, draws an unused posting reference, and then writes
 * one GlAccTxan line per linked row with a nonzero amount, plus an optional contra line. Each step
 * reports through a SparseArray whose key 0 holds a code and key 1 a message. The codes seen here
 * are "0" for success, "X" for bad input, "999" for imbalance and "EX" for failure, and post stops
 * at the first code other than "0". validate writes defaults back into the record, and
 * verifyBalance leaves the totals and balanceDiff set on the instance.
 */
package unnamed;

import android.util.Log;
import android.util.SparseArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public final class PostingRecord implements Serializable {
    public int postingRef;
    public int batchNo;
    public double totalDebit;
    public double totalCredit;
    public String companyCode;
    public String transactionDate;
    public String transactionType;
    public String batchRef;
    public String sourceBranch;
    public String userId;
    public String documentNo;
    public String remarks;
    public String secondaryRef;
    public String exclusiveAccount;
    public String postedDate;
    public String entryDate;
    public String entryTime;
    public String createdBy;
    public String sourceSystem;
    public double  exclusiveAmount;
    public double  inclusiveAmount;
    public int     contraAccount;
    public double  contraAmount;
    public String  contraDrCr;

    /**
     * Set by verifyBalance from the rounded debit and credit totals: the rounded debit total minus
     * the rounded credit total.
     */
    public double  balanceDiff;
    /**
     * Holds ContactRecord rows, which the loops cast each element to; post replaces the list with
     * the rows loaded for the company and transaction type.
     */
    public ArrayList linkedTransactions;

    /**
     * Every string starts empty rather than null, so the isEmpty and equalsIgnoreCase calls in the
     * methods below do not meet null unless a caller assigns null later.
     */
    public PostingRecord(){
        this.companyCode = "";
        this.postingRef = 0;
        this.batchNo = 0;
        this.transactionDate = "";
        this.transactionType = "";
        this.batchRef = "";
        this.sourceBranch = "";
        this.userId = "";
        this.documentNo = "";
        this.remarks = "";
        this.secondaryRef = "";
        this.exclusiveAccount = "";
        this.postedDate = "";
        this.entryDate = "";
        this.entryTime = "";
        this.createdBy = "";
        this.sourceSystem = "";
        this.exclusiveAmount = 0D;
        this.inclusiveAmount = 0D;
        this.contraAccount = 0;
        this.contraAmount = 0D;
        this.contraDrCr = "";
        this.totalDebit = 0D;
        this.totalCredit = 0D;
        this.linkedTransactions = new ArrayList();
        this.linkedTransactions = new ArrayList();
    }

    /**
     * Returns the result of the first failing step, or the result of the final step when all
     * succeed. Both database handles must be usable for the whole call.
     */
    public final SparseArray post(HubDatabase hubDb, DocumentDb db) {
        SparseArray result = new SparseArray<>();
        try {
            result = this.validate();
            String rc = AppUtils.getString(result, 0);
            if (!rc.equalsIgnoreCase("0")) {
                return result;
            }
            // The loaded rows must be in place before verifyBalance, which sums over this same
            // list.
            this.linkedTransactions = db.searchGlTxTpLinks(this.companyCode, this.transactionType);
            // A contra account on its own is enough to post; without one, at least one linked row
            // is required.
            if (this.contraAccount == 0
                    && this.linkedTransactions.isEmpty()) {
                result.put(0, "EX");
                result.put(1, "Linked Transaction Types NOT FOUND for "
                        + ": [" + this.companyCode + "] - " + this.transactionType);
                return result;
            }
            result = this.verifyBalance(db);
            rc = AppUtils.getString(result, 0);
            if (!rc.equalsIgnoreCase("0")) {
                return result;
            }
            // Draws values from the "GLGTRC" sequence until one is not already used by a GL
            // transaction for this company and branch. For example, if the sequence yields 41 and
            // 41 is taken, the loop asks again and may settle on 42.
            do {
                this.postingRef = AppUtils.toInt(
                        hubDb.nextSequenceValue(this.companyCode, this.sourceBranch, "GLGTRC", "GLG"));
            } while (db.hasGlTxanForCode(this.postingRef, this.companyCode, this.sourceBranch));
            // verifyBalance already accumulated these totals; clearing them lets the loop below
            // count each written line once instead of adding to the earlier sums.
            this.totalDebit = 0D;
            this.totalCredit = 0D;

            double lineDb, lineCr, lineAmt;
            String lineDrCr;
            for (Object entry : this.linkedTransactions) {
                ContactRecord item = (ContactRecord) entry;
                lineDb = 0D;
                lineCr = 0D;
                // Only region "I" takes the exclusive amount and only region "E" takes the
                // inclusive amount. Regions "T", "C", "X" and any other code end with zero and are
                // skipped below.
                if (item.region.equalsIgnoreCase("I")) lineAmt = this.exclusiveAmount;
                else lineAmt = 0D;
                if (item.region.equalsIgnoreCase("E")) {
                    // Only "E" lines carry the record's exclusiveAccount; every other written line
                    // gets an empty value in that field.
                    lineAmt = this.inclusiveAmount;
                    lineDrCr = this.exclusiveAccount;
                } else {
                    lineDrCr = "";
                }
                if (item.region.equalsIgnoreCase("T")) lineAmt = 0d;
                if (item.region.equalsIgnoreCase("C")) lineAmt = 0d;
                if (item.region.equalsIgnoreCase("X")) lineAmt = 0d;

                // Example: with exclusiveAmount 100 and inclusiveAmount 115, the rows I/D, E/C and
                // T/C give a 100 debit line and a 115 credit line, and the T row writes nothing.
                if (lineAmt == 0d) continue;

                // Adjust tax balance
                if (item.region.equalsIgnoreCase("T")
                        && this.balanceDiff != 0D) {
                    if (item.city.equalsIgnoreCase("D"))
                        lineAmt = lineAmt - this.balanceDiff;
                    else
                        lineAmt = lineAmt + this.balanceDiff;
                }

                // City "D" means debit; any other value, including an empty one, is treated as a
                // credit.
                if (item.city.equalsIgnoreCase("D")) {
                    lineDb = lineAmt;
                    this.totalDebit += lineAmt;
                } else {
                    lineCr = lineAmt;
                    this.totalCredit += lineAmt;
                }

                GlAccTxan glTxan = new GlAccTxan();
                glTxan.companyCode = this.companyCode;
                glTxan.sourceBranch = this.sourceBranch;
                glTxan.postingRef = this.postingRef;
                glTxan.accountNo = item.count;
                // Every line of a posting shares the same postingRef and is written with line
                // number 0; the lines differ by account number.
                glTxan.lineNo = 0;
                glTxan.batchNo = this.batchNo;
                glTxan.transactionDate = this.transactionDate;
                glTxan.transactionType = this.transactionType;
                glTxan.batchRef = this.batchRef;
                glTxan.debitAmount = lineDb;
                glTxan.creditAmount = lineCr;
                glTxan.amount = lineAmt;
                glTxan.drCr = item.city;
                glTxan.userId = this.userId;
                glTxan.extraRef = "";
                glTxan.documentNo = this.documentNo;
                glTxan.secondaryRef = this.secondaryRef;
                glTxan.linkRef = "";
                glTxan.reversalRef = "";
                glTxan.remarks = this.remarks;
                glTxan.narration = "";
                glTxan.reversedFlag = "N";
                glTxan.exportedFlag = "N";
                glTxan.exportRef = "";
                glTxan.postedDate = this.postedDate;
                glTxan.exclusiveAccount = lineDrCr;

                glTxan.allocatedAmount = 0D;
                glTxan.entryDate = this.entryDate;
                glTxan.entryTime = this.entryTime;
                glTxan.createdBy = this.createdBy;
                glTxan.sourceSystem = this.sourceSystem;
                // A failed write is logged and stops the posting with a failure code.
                if (db.updateGlAccTxans(glTxan, false)) {
                    Log.d("GL_POST", "Trace:"+this.postingRef + "/" + item.count);
                } else {
                    Log.e("GL_POST", "Trace:"+this.postingRef + "/" + item.count);
                    result.put(0, "EX");
                    result.put(1, "Line Posting Failed:" + this.postingRef + "/" + item.count);
                    return result;
                }
            }

            // Post the contra account
            if (this.contraAccount != 0) {
                // As in the linked lines, only "D" counts as a debit; any other indicator posts
                // the contra amount as a credit.
                if (this.contraDrCr.equalsIgnoreCase("D")) {
                    lineDb = this.contraAmount;
                    lineCr = 0d;
                    this.totalDebit += this.contraAmount;
                } else {
                    lineDb = 0d;
                    lineCr = this.contraAmount;
                    this.totalCredit += this.contraAmount;
                }

                GlAccTxan glTxan = new GlAccTxan();
                glTxan.companyCode = this.companyCode;
                glTxan.sourceBranch = this.sourceBranch;
                glTxan.postingRef = this.postingRef;
                glTxan.accountNo = this.contraAccount;
                glTxan.lineNo = 0;
                glTxan.batchNo = this.batchNo;
                glTxan.transactionDate = this.transactionDate;
                glTxan.transactionType = this.transactionType;
                glTxan.batchRef = this.batchRef;
                glTxan.debitAmount = lineDb;
                glTxan.creditAmount = lineCr;
                glTxan.amount = this.contraAmount;
                glTxan.drCr = this.contraDrCr;
                glTxan.userId = this.userId;
                glTxan.extraRef = "";
                glTxan.documentNo = this.documentNo;
                glTxan.secondaryRef = this.secondaryRef;
                glTxan.linkRef = "";
                glTxan.reversalRef = "";
                glTxan.remarks = this.remarks;
                glTxan.narration = "";
                glTxan.reversedFlag = "N";
                glTxan.exportedFlag = "N";
                glTxan.exportRef = "";
                glTxan.postedDate = this.postedDate;
                glTxan.exclusiveAccount = this.exclusiveAccount;
                glTxan.allocatedAmount = 0D;
                glTxan.entryDate = this.entryDate;
                glTxan.entryTime = this.entryTime;
                glTxan.createdBy = this.createdBy;
                glTxan.sourceSystem = this.sourceSystem;
                // Only this branch, or the branch below, sets the final result, so a successful
                // post always ends with code "0" and a message saying whether a contra line was
                // written.
                if (db.updateGlAccTxans(glTxan, false)) {
                    result.put(0, "0");
                    result.put(1, "Cont. Account Posted:" + this.postingRef);
                } else {
                    result.put(0, "EX");
                    result.put(1, "Cont. Account Failed:" + this.postingRef);
                }
            } else {
                result.put(0, "0");
                result.put(1, "No Contra Account");
            }
        } catch (Exception ex) {
            // Any exception, including a ClassCastException from a list element that is not a
            // ContactRecord, is reported as "EX" with the exception message.
            result.put(0, "EX");
            result.put(1, "ERR:" + ex.getMessage());
        }
        return result;
    }

    // Validates all input and fills in defaults
    public final SparseArray validate() {
        // Checks run in a fixed order and return at the first failure, so the message names only
        // the first problem found.
        SparseArray result = new SparseArray<>();
        try {
            if (this.companyCode == null || this.companyCode.isEmpty()) {
                result.put(0, "X");
                result.put(1,"Company Code is Blank");
                return result;
            }
            if (this.transactionType.isEmpty()){
                result.put(0, "X");
                result.put(1,"Transaction Type is Blank");
                return result;
            }
            if (this.transactionDate == null || this.transactionDate.isEmpty()) {
                result.put(0, "X");
                result.put(1,"Transaction Date is Blank");
                return result;
            }
            if (this.sourceBranch == null || this.sourceBranch.isEmpty()) {
                result.put(0, "X");
                result.put(1,"Source Branch is Blank");
                return result;
            }
            // One nonzero amount is enough; for example, exclusiveAmount 50 with inclusiveAmount 0
            // passes.
            if (this.exclusiveAmount == 0D
                    && this.inclusiveAmount == 0D) {
                result.put(0, "X");
                result.put(1,"Exclusive/Inclusive/Tax/Cost Amounts are both Blank");
                return result;
            }

            // Blank entry date, time, creator and source system are filled in place. A caller that
            // validates and then reads the record sees these defaults.
            if (this.entryDate == null || this.entryDate.isEmpty())
                this.entryDate = AppGlobals.dateFormat.format(new Date());
            if (this.entryTime == null || this.entryTime.isEmpty())
                this.entryTime = AppGlobals.timeFormat.format(new Date());
            if (this.createdBy == null || this.createdBy.isEmpty()) {
                this.createdBy = AppGlobals.sessionCode;
                // Falls back to "SYSTEM" when the session code is also null or empty.
                if (this.createdBy == null || this.createdBy.isEmpty()) this.createdBy = "SYSTEM";
            }
            if (this.sourceSystem == null || this.sourceSystem.isEmpty())
                this.sourceSystem = AppGlobals.deviceId;

            // Check Contra Account
            if (this.contraAccount != 0) {
                // The contra amount must be strictly positive; its direction comes only from
                // contraDrCr, so a negative amount cannot stand in for the opposite side.
                if (this.contraAmount <= 0D) {
                    result.put(0, "X");
                    result.put(1, "Contra Account has no Amount");
                    return result;
                }
                if (this.contraDrCr.isEmpty()) {
                    result.put(0, "X");
                    result.put(1, "Contra Account Debit/Credit Indicator Not entered");
                    return result;
                }
            }

            // Checks if Posted Date is BLANK
            if (this.postedDate == null || this.postedDate.isEmpty()) {
                // This must come after the entryDate default above, so a blank posted date ends up
                // as today's entry date rather than empty.
                this.postedDate = this.entryDate;
            }
            result.put(0, "0");
            result.put(1, "Valid");
        } catch (Exception ex) {
            result.put(0, "EX");
            result.put(1,"ERR:" + ex.getMessage());
        }
        return result;
    }

    // Validate and Verifies Balance of the Transaction
    public final SparseArray verifyBalance(DocumentDb db) {
        // The totals are reset at the start and rebuilt from the linked rows and the contra
        // amount, so repeated calls do not accumulate.
        SparseArray result = new SparseArray<>();
        double lineAmt;
        this.totalDebit = 0d;
        this.totalCredit = 0d;
        try {
            // Uses the same region and city rules as the writing loop in post, so the totals
            // checked here match the lines written there.
            for (Object entry : this.linkedTransactions) {
                ContactRecord item = (ContactRecord) entry;
                if (item.region.equalsIgnoreCase("I")) lineAmt = this.exclusiveAmount;
                else lineAmt = 0D;
                if (item.region.equalsIgnoreCase("E")) lineAmt = this.inclusiveAmount;
                if (item.region.equalsIgnoreCase("T")) lineAmt = 0d;
                if (item.region.equalsIgnoreCase("C")) lineAmt = 0d;
                if (item.region.equalsIgnoreCase("X")) lineAmt = 0d;

                if (lineAmt == 0d) continue;
                if (item.city.equalsIgnoreCase("D")) this.totalDebit += lineAmt;
                else this.totalCredit += lineAmt;
            }

            // Add the contra amount to the totals
            if (this.contraAccount != 0) {
                // The contra account must exist for the company in the GL account masters before
                // it can count toward the balance.
                ArrayList subList = db.getGlgAccMasters(
                        this.contraAccount, this.companyCode);
                if (subList.isEmpty()){
                    result.put(0, "EX");
                    result.put(1, "Contra GL Account NOT FOUND for "
                            + ": [" + this.companyCode + "] - " + this.contraAccount);
                    return result;
                }

                if (this.contraDrCr.equalsIgnoreCase("D"))
                    this.totalDebit += this.contraAmount;
                else
                    this.totalCredit += this.contraAmount;
            }
            // Both totals and their difference are passed through AppUtils.roundTo with -2 before
            // the comparison, and balanceDiff keeps the rounded difference.
            double dr = AppUtils.roundTo(this.totalDebit + 0D, -2);
            double cr = AppUtils.roundTo(this.totalCredit - 0D, -2);
            this.balanceDiff = AppUtils.roundTo(dr - cr, -2);

            // A difference up to 0.1 either way passes. For example, a debit of 115.00 against a
            // credit of 115.05 gives about -0.05 and passes, while 115.00 against 115.20 gives
            // -0.2 and returns "999" with both totals in the message.
            if (this.balanceDiff > 0.1 || this.balanceDiff < -0.1) {
                result.put(0, "999");
                result.put(1, "TxTp : " + this.transactionType + " - Account: " + " - DocNo: " +
                        this.documentNo + "<br/>Dr/Cr Posting Mismatch. DR = " + dr + " - CR = " + cr);
                return result;
            }
            result.put(0, "0");
            result.put(1, "Valid");
        } catch (Exception ex) {
            ErrorLogger.putError(result, 0, "EX", ex, 1);
        }
        return result;
    }
}
