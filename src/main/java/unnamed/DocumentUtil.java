/*
 * Posts point-of-sale documents to the stock, debtor and VIP ledgers, and saves order documents
 * with their child rows. saveOrderDocument works on a header and its raw order items: it assigns a
 * document number if needed, checks the required header fields, turns each item into a numbered
 * detail line, adjusts stock balances, rolls the line values up into header totals, replaces the
 * stored detail, serial, size and import rows, and queues an upload trigger. postSaleDocument
 * takes a header and detail lines of the kind saveOrderDocument builds. It writes stock
 * transactions, splitting kit lines into component transactions that are priced by cost share,
 * then one or two debtor transactions, then VIP records when the header carries points. Both
 * methods read their rounding digits from AppGlobals.posSettings and report through a SparseArray
 * from ResultFactory, where key 0 holds the status, key 1 the message, and keys 2 and 3 the
 * transaction type and document number.
 */
package unnamed;

import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;

public final class DocumentUtil
{
    /**
     * Holds the upper-cased first three entries of StockDatabase.statusCodes; saveOrderDocument
     * adjusts a stock balance only when a line's upper-cased itemType is in this set. Because both
     * sides are upper-cased, the lookup ignores case.
     */
    public static final HashSet typeCodes;

    /**
     * Runs once, when the class loads. If statusCodes has fewer than three entries, the index
     * fails and class loading throws.
     */
    static
    {
        typeCodes = new HashSet();
        String[] codes = StockDatabase.statusCodes;
        // Reads exactly indexes 0, 1 and 2; any later entries in statusCodes are ignored.
        for (int i = 0; i < 3; i++) {
            typeCodes.add(codes[i].toUpperCase());
        }
    }

    /**
     * Writes the ledger records for one sale or return document. Every line that is not a kit (K)
     * and not type X becomes one stock transaction. Kit lines whose type is neither DEBSOR nor
     * DEBQOT are split into one transaction per component, and each component gets its share of
     * the kit price and VAT by cost. After that comes a debtor transaction for the header total,
     * plus a matching payment entry for POSCSH and POSCSR, and then a VIP summary and VIP
     * transaction when vipCount is above zero. The outer catch handles any exception with error
     * code X-0013.
     */
    public static void postSaleDocument(HubDatabase hubDatabase, DocumentDb documentDb, StockDatabase stockDatabase, AccountQueries accountDao, Debtor debtor, RecordData2 header, ArrayList<OrderDetail> lineItems)
    {
        SparseArray<String> value = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        // paymentSubType becomes the debtor docType: "I" for the sale types, "C" for the return
        // types, and empty for anything else. creditTxAmt stays "D" unless the type is a return.
        String paymentSubType = "";
        String creditTxAmt = "D";
        try
        {
            // May be null when the hub has no POS entry for this type; it is only used for the
            // debtor details text, which then falls back to the document number.
            SysTxTp txTp = hubDatabase.getSysTxTp("POS", header.txType);
            boolean serialRequired = AppUtils.getString(AppGlobals.posSettings, 20).equalsIgnoreCase("Y");
            int stockQtyDigits = AppUtils.toInt(AppUtils.getString(AppGlobals.posSettings, 41));
            int amountDigits = AppUtils.toInt(AppUtils.getString(AppGlobals.posSettings, 40));
            // When the setting is missing or not positive, five decimals are used; these digits
            // round the cost and price fields of the kit component transactions.
            if (amountDigits <= 0) {
                amountDigits = 5;
            }
            int vipAmountDigits = AppUtils.toInt(AppUtils.getString(AppGlobals.posSettings, 39));
            try
            {
                Date docDate = AppUtils.parseDate("yyyy/MM/dd", header.docDate);
                if (docDate != null) {
                    AppUtils.toInt(AppGlobals.dayFormat.format(docDate));
                }
            }
            catch (Exception exception)
            {
                Log.e("DocumentUtil", "error", exception);
            }
            // POSCSH and POSASL are handled as sales. POSCSR and POSART are returns, and they also
            // switch creditTxAmt to "C", which reverses the stock direction below.
            if ((header.txType.equalsIgnoreCase("POSCSH")) || (header.txType.equalsIgnoreCase("POSASL"))) {
                paymentSubType = "I";
            }
            if ((header.txType.equalsIgnoreCase("POSCSR")) || (header.txType.equalsIgnoreCase("POSART")))
            {
                paymentSubType = "C";
                creditTxAmt = "C";
            }
            Date postDate = new Date();
            // When customer setting 82 is "Y", the direction of item type E is inverted on the
            // sale types, for plain lines and kit components alike.
            boolean cashPurchase = AppUtils.getString(AppGlobals.customerSettings, 82).equalsIgnoreCase("Y");
            int count = lineItems.size();
            for (int index = 0; index < count; index++)
            {
                OrderDetail detail = lineItems.get(index);
                // Kit (K) and X lines never get a transaction of their own here; K lines are split
                // into their components further down.
                if ((!detail.itemType.equalsIgnoreCase("K")) &&
                        (!detail.itemType.equalsIgnoreCase("X")))
                {
                    // The transaction is built from the detail line. A pack size of zero or less
                    // is replaced by the line's units, so the unit quantity repair below always
                    // multiplies by a real pack size.
                    StockTransaction sot = AppUtils.toStockTxan(detail);
                    int qty = sot.packSize;
                    if (qty <= 0)
                    {
                        qty = detail.units;
                        sot.packSize = qty;
                    }
                    // The unit quantity is rebuilt only when it is below the quantity. For
                    // example, quantity 3 with pack size 6 and unitQty 0 becomes 18, while a
                    // unitQty of 3 or more is kept as it is.
                    if (sot.unitQty < sot.quantity) {
                        sot.unitQty = (sot.quantity * qty);
                    }
                    sot.lineNo = detail.lineNo;
                    // The description field carries the document number, and the debtor code and
                    // location come from the header rather than the line.
                    sot.description = header.docNo;
                    sot.debtorCode = header.account;
                    sot.location = header.warehouse;
                    sot.serialNo = "";
                    // Stock moves against the document direction: a sale (creditTxAmt "D") gives
                    // stock "C", and a return gives "D".
                    String tl = "C";
                    if (creditTxAmt.equalsIgnoreCase("C")) {
                        tl = "D";
                    }
                    // Example: on POSCSH with the cash-purchase setting on, an E line first gets
                    // "C" and is then flipped to "D". Return types are never flipped.
                    if ((cashPurchase) &&
                            ((header.txType.equalsIgnoreCase("POSCSH")) || (header.txType.equalsIgnoreCase("POSASL"))) &&
                            (detail.itemType.equalsIgnoreCase("E")))
                    {
                        if (tl.equalsIgnoreCase("C")) {
                            tl = "D";
                        } else {
                            tl = "C";
                        }
                    }
                    sot.drCr = tl;
                    sot.extOrd = header.extOrd;
                    sot.createdDate = header.createdDate;
                    sot.createdTime = header.createdTime;
                    sot.extDocNo = header.extDocNo;
                    sot.deviceId = header.deviceId;
                    // Writes one stock transaction for each plain line; kit lines only reach the
                    // component writes further down.
                    stockDatabase.updateStockTxan(sot);
                }
                // The type test uses the line's txType, not the header's, so kit lines on order
                // (DEBSOR) or quote (DEBQOT) lines are not split.
                if ((detail.itemType.equalsIgnoreCase("K")) &&
                        (!detail.txType.equalsIgnoreCase("DEBSOR"))) {
                    if (!detail.txType.equalsIgnoreCase("DEBQOT")) {
                        ArrayList<StockKitMaster> kitItems = stockDatabase.searchSTKKitMaster(detail.company, detail.branch, detail.stockCode);

                        // Holds the cost of one kit: each component found adds its unit cost times
                        // its quantity in the kit. For example, a component costing 4 at quantity
                        // 2 and one costing 2 at quantity 1 give 10. Components that cannot be
                        // found add nothing.
                        double kitAmt = 0.0D;

                        for (StockKitMaster kitItem: kitItems) {
                            StockMaster item = stockDatabase.getMasterByStockAndLink(kitItem.company, kitItem.branch, kitItem.childStockCode, kitItem.childLinkCode);

                            if (item != null)
                            {

                                if (cashPurchase) {
                                    if (((header.txType.equalsIgnoreCase("POSCSH")) || (header.txType.equalsIgnoreCase("POSASL"))) &&
                                            (detail.itemType.equalsIgnoreCase("E"))) {
                                        kitAmt -= item.unitCost * kitItem.quantity;
                                    } else {
                                        kitAmt += item.unitCost * kitItem.quantity;
                                    }
                                } else {
                                    kitAmt += item.unitCost * kitItem.quantity;
                                }
                            }
                        }

                        // This second pass reads each component again and splits the kit line
                        // between the components using the kitAmt total from the first pass.
                        for (StockKitMaster kitItem: kitItems) {
                            StockMaster item = stockDatabase.getMasterByStockAndLink(kitItem.company, kitItem.branch, kitItem.childStockCode, kitItem.childLinkCode);
                            if (item != null)
                            {
                                double kibCost = item.unitCost;
                                double kibAmt = item.sellingPrice;
                                double kltt = detail.linePrice;
                                double kibMargin = kibAmt - kibCost;
                                double kibMarginPer = 0.0D;
                                if ((kibMargin != 0.0D) && (kibCost != 0.0D)) {
                                    // The margin percent is taken on cost, not on price. A cost of
                                    // 8 and a selling price of 10 give 25%. It is only computed
                                    // when price and cost differ and cost is non-zero, so equal
                                    // values leave it at 0.
                                    kibMarginPer = kibMargin / kibCost * 100.0D;
                                    kibMarginPer = AppUtils.roundTo(kibMarginPer, 5);
                                }
                                // The cost share is this component's part of kitAmt, in percent.
                                // With the example above, 4 × 2 out of 10 gives 80. A component
                                // with zero cost keeps a share of 0.
                                double kibCostPer = 0.0D;
                                if (kibCost != 0.0D) {
                                    kibCostPer = kibCost * kitItem.quantity / kitAmt * 100.0D;
                                    kibCostPer = AppUtils.roundTo(kibCostPer, 5);
                                }
                                // Quantities scale by the number of kits on the line. For example,
                                // 2 per kit, 3 kits and a pack size of 6 give a quantity of 6 and
                                // a unit quantity of 36.
                                double kibQty = kitItem.quantity * detail.quantity;
                                double kibUnitQty = kitItem.packSize * kitItem.quantity * detail.quantity;
                                // Gives the component's value as its share of the kit line price,
                                // so 80% of a line price of 50 is 40. When the share is 0, kltt
                                // keeps the full kit line price.
                                if (kibCostPer != 0.0D) {
                                    kltt = detail.linePrice * (kibCostPer / 100.0D);
                                }
                                // The margin percent applied to the component value is stored as
                                // the discount amount: 25% of 40 gives 10.
                                double discAmt = kibMarginPer / 100.0D * kltt;
                                discAmt = AppUtils.roundTo(discAmt, 5);
                                // VAT is split by the same cost share, so 80% of a tax amount of 7
                                // gives 5.6.
                                double kibVat = detail.taxAmount * (kibCostPer / 100.0D);
                                kibVat = AppUtils.roundTo(kibVat, 5);
                                // A component that is itself a kit, or of type X, gets no
                                // transaction. Nested kits are not split any further.
                                if ((!item.itemType.equalsIgnoreCase("K")) &&
                                        (!item.itemType.equalsIgnoreCase("X"))) {
                                    StockTransaction sot = new StockTransaction();
                                    sot.company = kitItem.company;
                                    sot.branch = kitItem.branch;
                                    sot.stockCode = item.stockCode;
                                    sot.linkCode = item.linkCode;
                                    // The component transaction takes the kit line's type, period,
                                    // document number and location, but uses the header's document
                                    // date.
                                    sot.txType = detail.txType;
                                    sot.docDate = header.docDate;
                                    sot.period = detail.period;
                                    sot.docNo = detail.docNo;
                                    // The description names the parent kit's stock code, which
                                    // links the component row back to the kit line.
                                    sot.description = ("KIT SALE ON CODE : " + detail.stockCode);
                                    sot.location = detail.location;
                                    sot.quantity = kibQty;
                                    sot.unitQty = kibUnitQty;
                                    sot.issuedQty = kibQty;
                                    sot.vatAmount = kibVat;
                                    sot.lineValue = kltt;
                                    // Follows the same direction rule as plain lines, except that
                                    // the E test checks the component's own item type instead of
                                    // the kit line's.
                                    String creditTxAmtTemp = "C";
                                    if (creditTxAmt.equalsIgnoreCase("C")) {
                                        creditTxAmtTemp = "D";
                                    }
                                    if ((cashPurchase) &&
                                            ((header.txType.equalsIgnoreCase("POSCSH")) || (header.txType.equalsIgnoreCase("POSASL"))) &&
                                            (item.itemType.equalsIgnoreCase("E"))) {
                                        if (creditTxAmtTemp.equalsIgnoreCase("C")) {
                                            creditTxAmtTemp = "D";
                                        } else {
                                            creditTxAmtTemp = "C";
                                        }
                                    }
                                    sot.lineNo = detail.lineNo;
                                    sot.drCr = creditTxAmtTemp;
                                    sot.discountAmount = discAmt;
                                    sot.marginPercent = kibMarginPer;
                                    sot.priceCode = detail.priceCode;
                                    sot.batchNo = detail.batchNo;
                                    sot.extOrd = header.extOrd;
                                    // Pack size comes from the kit definition. When it is zero or
                                    // less, the component master's units are used a few lines
                                    // below.
                                    sot.packSize = kitItem.packSize;
                                    sot.createdDate = header.createdDate;
                                    sot.createdTime = header.createdTime;
                                    sot.extDocNo = header.extDocNo;
                                    sot.deviceId = header.deviceId;
                                    // Costs and prices are copied from the component master and
                                    // rounded to amountDigits decimals.
                                    sot.averageCost = AppUtils.roundTo(item.averageCost, amountDigits);
                                    sot.lastCost = AppUtils.roundTo(item.lastCost, amountDigits);
                                    sot.unitCost = AppUtils.roundTo(item.unitCost, amountDigits);
                                    sot.sellingPrice = AppUtils.roundTo(item.sellingPrice, amountDigits);
                                    int kitQty = sot.packSize;
                                    if (kitQty <= 0)
                                    {
                                        kitQty = item.units;
                                        sot.packSize = kitQty;
                                    }
                                    // Uses the same unit quantity repair as plain lines, based on
                                    // the pack size just settled.
                                    if (sot.unitQty < sot.quantity) {
                                        sot.unitQty = (sot.quantity * kitQty);
                                    }
                                    stockDatabase.updateStockTxan(sot);
                                }
                            }
                            else
                            {
                                // A missing component is only written to the app log, with
                                // HTML-formatted details, and the loop goes on to the next
                                // component. Because the first pass also skipped it, its cost is
                                // not part of kitAmt.
                                hubDatabase.insertAppLog("KIT-ERR", "A kit item could not be found.", "Parent Stock Code: <b>" + kitItem.parentStockCode + "</b>", "Kit Child Item NOT Found<br>Parent Stock Code: <b>" + kitItem.parentStockCode + "</b><br>Child Stock Code: <b>" + kitItem.childStockCode + "</b><br>Child Link Code: <b>" + kitItem.childLinkCode + "</b>", "", "");
                            }
                        }
                    }
                }
            }

            // One debtor transaction is built for the whole document, against the debtor's own
            // account and sub-account.
            DebtorTransaction dt = new DebtorTransaction();
            dt.companyCode = debtor.company;
            dt.branch = debtor.branch;
            dt.debtorType = debtor.accountType;
            // An empty account type is stored as "D".
            if (dt.debtorType.isEmpty()) {
                dt.debtorType = "D";
            }
            dt.accountCode = debtor.account;
            dt.subAccount = debtor.account;
            dt.sourceBranch = header.sourceBranch;
            dt.tranDate = header.docDate;
            dt.ap = header.period;
            dt.docType = paymentSubType;
            dt.docNo = header.docNo;
            dt.txTp = header.txType;
            // The details text is chosen in this order: the payment types DEBPMX and DEBPMT, then
            // DEBPMR, then the hub's description for the type, and finally the document number.
            if ((dt.txTp.equalsIgnoreCase("DEBPMX")) || (dt.txTp.equalsIgnoreCase("DEBPMT")))
            {
                dt.details = "Account Payment";
            }
            else if (dt.txTp.equalsIgnoreCase("DEBPMR")) {
                dt.details = "Account Payment Reversal";
            } else if (txTp != null) {
                dt.details = txTp.txTpDesc;
            } else {
                dt.details = header.docNo;
            }
            // Only the first 50 characters of the reference are kept, so a 60-character reference
            // is cut to 50.
            int strlen = header.reference.length();
            String strString = header.reference;
            if (strlen > 50) {
                dt.reference = strString.substring(0, 50);
            } else {
                dt.reference = strString;
            }

            // Money values are rounded to two decimals. The balance starts equal to the total
            // amount.
            dt.amount = AppUtils.roundTo(header.totalAmount, 2);
            dt.drCr = header.drCr;
            dt.vatAmount = AppUtils.roundTo(header.totalVat, 2);
            dt.paidAmount = AppUtils.roundTo(header.paid, 2);
            dt.paymentMethod = header.tenderValue;
            // The match reference starts as the base reference and the match date as the document
            // date.
            dt.baseDocNo = header.baseRef;
            dt.matchRef = dt.baseDocNo;
            dt.balance = AppUtils.roundTo(header.totalAmount, 2);
            dt.printCount = 0;
            dt.dtoDate = header.createdDate;
            dt.dtoTime = header.createdTime;
            dt.extDocNo = header.extDocNo;
            dt.dtoMacId = header.deviceId;
            dt.reconciledFlag = "N";
            dt.matchDate = header.docDate;
            // For the account types POSASL and POSART, the match reference is cleared.
            if ((header.txType.equalsIgnoreCase("POSASL")) || (header.txType.equalsIgnoreCase("POSART")))
            {
                dt.matchRef = "";
                dt.matchDate = header.docDate;
            }
            // The main debtor entry is written before any payment entry, and both use the same
            // document number.
            accountDao.updateDEBTxan(dt);
            // A cash sale gets a second entry of type POSPMC for the same amount with direction
            // "C". The account types POSASL and POSART get no second entry.
            if (header.txType.equalsIgnoreCase("POSCSH"))
            {
                DebtorTransaction dt2 = new DebtorTransaction();
                dt2.companyCode = debtor.company;
                dt2.branch = debtor.branch;
                dt2.debtorType = debtor.accountType;
                if (dt2.debtorType.isEmpty()) {
                    dt2.debtorType = "D";
                }
                dt2.accountCode = debtor.account;
                dt2.subAccount = debtor.account;
                dt2.sourceBranch = header.sourceBranch;
                dt2.tranDate = header.docDate;
                dt2.ap = header.period;
                dt2.docType = paymentSubType;
                dt2.docNo = header.docNo;
                // The payment entry keeps the sale's document number but uses its own transaction
                // type and fixed details text.
                dt2.txTp = "POSPMC";
                dt2.details = "PAYMENT FOR Cash Sales";

                strlen = header.reference.length();
                strString = header.reference;
                if (strlen > 50) {
                    dt2.reference = strString.substring(0, 50);
                } else {
                    dt2.reference = strString;
                }
                dt2.amount = AppUtils.roundTo(header.totalAmount, 2);
                dt2.drCr = "C";
                dt2.vatAmount = AppUtils.roundTo(header.totalVat, 2);
                dt2.paidAmount = AppUtils.roundTo(header.paid, 2);
                dt2.paymentMethod = header.tenderValue;
                dt2.baseDocNo = header.baseRef;
                dt2.matchRef = dt2.baseDocNo;
                dt2.balance = AppUtils.roundTo(header.totalAmount, 2);
                dt2.printCount = 0;
                dt2.dtoDate = header.createdDate;
                dt2.dtoTime = header.createdTime;
                dt2.extDocNo = header.extDocNo;
                dt2.dtoMacId = header.deviceId;
                dt2.reconciledFlag = "N";
                dt2.matchDate = header.docDate;
                if ((header.txType.equalsIgnoreCase("POSASL")) || (header.txType.equalsIgnoreCase("POSART")))
                {
                    dt2.matchRef = "";
                    dt2.matchDate = header.docDate;
                }
                accountDao.updateDEBTxan(dt2);
            }
            else if (header.txType.equalsIgnoreCase("POSCSR"))
            {
                // A cash return gets a second entry of type POSPCR with direction "D". Its details
                // are "PAYMENT FOR " plus the document number, passed through AppUtils.truncate
                // with a limit of 50.
                DebtorTransaction dt2 = new DebtorTransaction();
                dt2.companyCode = debtor.company;
                dt2.branch = debtor.branch;
                dt2.debtorType = debtor.accountType;
                if (dt2.debtorType.isEmpty()) {
                    dt2.debtorType = "D";
                }
                dt2.accountCode = debtor.account;
                dt2.subAccount = debtor.account;
                dt2.sourceBranch = header.sourceBranch;
                dt2.tranDate = header.docDate;
                dt2.ap = header.period;
                dt2.docType = paymentSubType;
                dt2.docNo = header.docNo;
                dt2.txTp = "POSPCR";
                dt2.details = AppUtils.truncate(50, "PAYMENT FOR " + header.docNo);

                strlen = header.reference.length();
                strString = header.reference;
                if (strlen > 50) {
                    dt2.reference = strString.substring(0, 50);
                } else {
                    dt2.reference = strString;
                }
                dt2.amount = AppUtils.roundTo(header.totalAmount, 2);
                dt2.drCr = "D";
                dt2.vatAmount = AppUtils.roundTo(header.totalVat, 2);
                dt2.paidAmount = AppUtils.roundTo(header.paid, 2);
                dt2.paymentMethod = header.tenderValue;
                dt2.baseDocNo = header.baseRef;
                dt2.matchRef = dt2.baseDocNo;
                dt2.balance = AppUtils.roundTo(header.totalAmount, 2);
                dt2.printCount = 0;
                dt2.dtoDate = header.createdDate;
                dt2.dtoTime = header.createdTime;
                dt2.extDocNo = header.extDocNo;
                dt2.dtoMacId = header.deviceId;
                dt2.reconciledFlag = "N";
                dt2.matchDate = header.docDate;
                if ((header.txType.equalsIgnoreCase("POSASL")) || (header.txType.equalsIgnoreCase("POSART")))
                {
                    dt2.matchRef = "";
                    dt2.matchDate = header.docDate;
                }
                accountDao.updateDEBTxan(dt2);
            }
            // VIP records are written only when the header carries more than zero points.
            if (header.vipCount > 0) {
                try
                {
                    double margPerc = 0.0D;
                    // The margin percent is taken on price and rounded to two decimals: a margin
                    // of 20 on a price of 80 gives 25. It stays 0 when either value is zero.
                    if ((header.totalMargin != 0.0D) && (header.totalPrice != 0.0D)) {
                        margPerc = AppUtils.roundTo(header.totalMargin / header.totalPrice * 100.0D, 2);
                    }
                    JobSummary co = new JobSummary();
                    co.company = header.company;
                    co.branch = header.branch;
                    co.txType = header.txType;
                    co.docNo = header.docNo;
                    co.summaryId = AppUtils.toInt("");
                    co.docDate = header.docDate;
                    co.totalCost = header.totalCost;
                    co.totalDiscount = header.totalDiscount;
                    co.totalPrice = header.totalPrice;
                    co.totalAmount = header.totalAmount;
                    co.totalMargin = header.totalMargin;
                    co.marginPercent = margPerc;
                    // Redemption, bonus and adjustment values all start at zero; only the earned
                    // points in vipCount are carried.
                    co.redeemedValue = 0.0D;
                    co.redeemedPoints = 0.0D;
                    co.bonusValue = 0.0D;
                    co.bonusPoints = 0.0D;
                    co.adjustValue = 0.0D;
                    co.adjustPoints = 0.0D;
                    co.vipPoints = header.vipCount;
                    // The VIP transaction is written only when the summary save returns true.
                    if (documentDb.updatePosVipDoc(co))
                    {
                        VipTransaction vt = new VipTransaction();
                        vt.companyCode = header.company;
                        vt.branchCode = header.branch;
                        vt.txTp = header.txType;
                        vt.docNo = header.docNo;
                        vt.summaryId = co.summaryId;
                        vt.tranDate = header.docDate;
                        vt.reference = vt.docNo;
                        // Returns record "Rewards Lost" with direction "C", and every other type
                        // records "Rewards Earned" with direction "D".
                        if ((header.txType.equalsIgnoreCase("POSCSR")) || (header.txType.equalsIgnoreCase("POSART")))
                        {
                            vt.details = "Rewards Lost";
                            vt.drCr = "C";
                        }
                        else
                        {
                            vt.details = "Rewards Earned";
                            vt.drCr = "D";
                        }
                        // The time stamps come from postDate, which was taken before the line
                        // loop, and the device comes from AppGlobals rather than the header.
                        vt.deviceId = AppGlobals.deviceId;
                        vt.extDocNo = header.extDocNo;
                        vt.createdTime = AppGlobals.timeFormat.format(postDate);
                        vt.createdDate = AppGlobals.dateFormat.format(postDate);
                        vt.points = header.vipCount;
                        accountDao.updateVIPTxan(vt);
                        // Ends the method once the VIP transaction is written.
                        return;
                    }
                }
                catch (Exception exception)
                {
                    // A failure in the VIP step is only logged. The stock and debtor records
                    // written before it stay as they are, and the result record is not touched.
                    Log.e("DocumentUtil", "error", exception);
                    return;
                }
            }
        }
        catch (Exception exception)
        {
            // Any other exception fills the result record under code X-0013 and clears key 2.
            ErrorLogger.putError(exception, value, 0, "X-0013", 1);
            value.put(2, "");
        }
    }

    /**
     * Saves one order document and its child rows, and returns the result record. Key 0 is "X"
     * when a required header field is missing or the header save fails. It is "0" after the save,
     * with key 1 reading "Saved!" or "Failed To Create Trigger!" and keys 2 and 3 holding the type
     * and number. On an exception, ErrorLogger fills the record and key 2 is cleared. The header
     * object passed in is changed in place: its number, stamps and totals are all set here.
     */
    public static SparseArray<String> saveOrderDocument(HubDatabase hubDatabase, DocumentDb documentDb, StockDatabase stockDatabase, RecordData2 header, ArrayList<OrderItem> lineItems, ArrayList serialItems, ArrayList paymentItems, ArrayList sizedItems, String salesRep, String extOrd, String extDocNo)
    {
        // Starts as a failure record, so every return path either overwrites it or returns it with
        // the outer catch's changes.
        SparseArray<String> value = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        try
        {
            // When the setting is missing or not positive, two decimals are used; these digits
            // round the amount, price, VAT and nominal totals.
            int stockQtyDigits = AppUtils.toInt(AppUtils.getString(AppGlobals.posSettings, 41));
            if (stockQtyDigits <= 0) {
                stockQtyDigits = 2;
            }
            int amountDigits = AppUtils.toInt(AppUtils.getString(AppGlobals.posSettings, 40));
            if (amountDigits <= 0) {
                amountDigits = 5;
            }
            int vipAmountDigits = AppUtils.toInt(AppUtils.getString(AppGlobals.posSettings, 39));
            Date postDate = new Date();
            Calendar calendar = Calendar.getInstance();
            try
            {
                calendar.setTime(postDate);
            }
            catch (Exception exception)
            {
                Log.e("DocumentUtil", "error", exception);
            }
            // A number is generated only when the header has none. sourceTt picks the number
            // sequence and starts as the header's own type.
            if (header.docNo.isEmpty())
            {
                String sourceTt = header.txType;
                // With setting 78 on, the account types share the cash sequences: POSASL draws
                // from POSCSH and POSART from POSCSR.
                boolean overrideCashup = AppUtils.getString(AppGlobals.lastItemSettings, 78).equalsIgnoreCase("Y");
                if (overrideCashup)
                {
                    if ((header.txType.equalsIgnoreCase("POSCSH")) || (header.txType.equalsIgnoreCase("POSASL"))) {
                        sourceTt = "POSCSH";
                    }
                    if ((header.txType.equalsIgnoreCase("POSCSR")) || (header.txType.equalsIgnoreCase("POSART"))) {
                        sourceTt = "POSCSR";
                    }
                }
                // With setting 76 on, a cash sale or cash return with nothing tendered moves to
                // POSCCS or POSCCR. A non-empty setting 77 that matches salesRep, ignoring case,
                // sends the number back to POSCSH or POSCSR. For example, POSCSH with 0 tendered
                // and an empty setting 77 draws from POSCCS.
                boolean customerOverride = AppUtils.getString(AppGlobals.lastItemSettings, 76).equalsIgnoreCase("Y");
                if (customerOverride)
                {
                    if (header.txType.equalsIgnoreCase("POSCSH"))
                    {
                        if (header.tenderedAmount == 0.0D) {
                            sourceTt = "POSCCS";
                        }
                        String reference = AppUtils.getString(AppGlobals.lastItemSettings, 77);
                        if ((!reference.isEmpty()) &&
                                (AppUtils.getString(AppGlobals.lastItemSettings, 77).equalsIgnoreCase(salesRep))) {
                            sourceTt = "POSCSH";
                        }
                    }
                    // An account sale whose sales rep matches setting 77 draws from POSCSH, which
                    // overrides what setting 78 chose.
                    if ((header.txType.equalsIgnoreCase("POSASL")) && ((!AppUtils.getString(AppGlobals.lastItemSettings, 77).isEmpty()) && (AppUtils.getString(AppGlobals.lastItemSettings, 77).equalsIgnoreCase(salesRep)))) {
                        sourceTt = "POSCSH";
                    }
                    if (header.txType.equalsIgnoreCase("POSCSR"))
                    {
                        if (header.tenderedAmount == 0.0D) {
                            sourceTt = "POSCCR";
                        }
                        String str1310 = AppUtils.getString(AppGlobals.lastItemSettings, 77);
                        if ((!str1310.isEmpty()) &&
                                (AppUtils.getString(AppGlobals.lastItemSettings, 77).equalsIgnoreCase(salesRep))) {
                            sourceTt = "POSCSR";
                        }
                    }
                    // The same rule applies to account returns, which then draw from POSCSR.
                    if ((header.txType.equalsIgnoreCase("POSART")) && ((!AppUtils.getString(AppGlobals.lastItemSettings, 77).isEmpty()) && (AppUtils.getString(AppGlobals.lastItemSettings, 77).equalsIgnoreCase(salesRep)))) {
                        sourceTt = "POSCSR";
                    }
                }
                String defaultTillNumber = AppUtils.getString(AppGlobals.lastItemSettings, 62);
                String defaultBackDocNo = AppUtils.getString(AppGlobals.lastItemSettings, 70);
                // The till number and two settings are passed along with the chosen sequence type.
                header.docNo = hubDatabase.nextNumberWithPrefix(header.company, header.branch, sourceTt, header.tillNo, defaultTillNumber, defaultBackDocNo);
                // A returned "0" is treated as no number; the empty value then fails the DOCNO
                // check below.
                if (header.docNo.equalsIgnoreCase("0")) {
                    header.docNo = "";
                }
            }
            // The header is stamped before validation, so a rejected header has still been
            // changed. Its status is reset and its device and creation time are set to now.
            header.statusFlag = "N";
            header.statusNote = "";
            header.statusMessage = "";
            header.extOrd = extOrd;
            header.extDocNo = extDocNo;
            header.deviceId = AppGlobals.deviceId;
            header.createdDate = AppGlobals.dateFormat.format(new Date());
            header.createdTime = AppGlobals.timeFormat.format(new Date());
            // The checks run in a fixed order, and the first missing field returns "X" with a
            // message naming it. No stock balance or database row has been written at this point.
            if (header.company.isEmpty())
            {
                value.put(0, "X");
                value.put(1, "The document header is missing [CO].");
                return value;
            }
            if (header.branch.isEmpty())
            {
                value.put(0, "X");
                value.put(1, "The document header is missing [BRANCH].");
                return value;
            }
            if (header.sourceBranch.isEmpty())
            {
                value.put(0, "X");
                value.put(1, "The document header is missing [SourceBranch].");
                return value;
            }
            if (header.txType.isEmpty())
            {
                value.put(0, "X");
                value.put(1, "The document header is missing [TXTP].");
                return value;
            }
            if (header.docNo.isEmpty())
            {
                value.put(0, "X");
                value.put(1, "The document header is missing [DOCNO].");
                return value;
            }
            if (header.account.isEmpty())
            {
                value.put(0, "X");
                value.put(1, "The document header is missing [ACCOUNT].");
                return value;
            }
            if (header.tillNo.isEmpty())
            {
                value.put(0, "X");
                value.put(1, "The document header is missing [TILLNO].");
                return value;
            }
            // Collects the detail lines to store, in order, with each linked line placed right
            // after its parent.
            ArrayList<OrderDetail> orderDetailItems = new ArrayList<>();

            double matrlePriceTotal = 0.0D;
            double priceTotal = 0.0D;
            double costTotal = 0.0D;
            double distTotal = 0.0D;
            double marginTotal = 0.0D;
            double vatTotal = 0.0D;
            double amountTotal = 0.0D;
            double nomTotal = 0.0D;
            double nonNomTotal = 0.0D;
            double vipTotal = 0.0D;
            int vipCount = 0;
            int lineCount = 0;
            int lineNumber = 0;
            int maxLineNumber = 0;
            int ii = 0;
            // Each item produces one detail line plus at most one linked line.
            int itemsCount = lineItems.size();
            while (ii < itemsCount)
            {
                // ii is increased first, so lineItems.get(ii - 1) is the current item all through
                // the loop body.
                ii++;
                // The line count goes up by one for each item, or by two when a linked line is
                // added.
                int nextLineCount = lineCount + 1;
                int detailLineNumber = lineNumber + 1;
                if (detailLineNumber > maxLineNumber) {
                    maxLineNumber = detailLineNumber;
                }
                // The converted item is then filled from the header. itemRef, packCode and notes
                // are copied from the raw item after conversion.
                OrderDetail details = AppUtils.toOrderDetail(lineItems.get(ii - 1));
                // A line with no positive detail ID draws the next DEBDID system number for this
                // till.
                if (details.detailId <= 0)
                {
                    String nextDetailIdStr = hubDatabase.nextSystemNumber(header.company, header.branch, 10000, "DEBDID", header.tillNo);
                    details.detailId = AppUtils.toInt(nextDetailIdStr);
                }
                details.itemRef = lineItems.get(ii - 1).itemRef;
                details.company = header.company;
                details.branch = header.branch;
                details.txType = header.txType;
                details.docNo = header.docNo;
                details.account = header.account;
                details.docDate = header.docDate;
                details.tillNo = header.tillNo;
                details.priceCode = header.priceCode;
                details.period = header.period;
                details.lineNo = detailLineNumber;
                details.status = "0";
                details.lineType = "D";
                details.packCode = lineItems.get(ii - 1).packCode;
                // The line's VIP points are added to the document total and the line's own value
                // is set to 0.
                vipCount += details.vipPoints;
                details.vipPoints = 0;
                details.linenotes = lineItems.get(ii - 1).notes;
                details.sourceBranch = header.sourceBranch;
                details.salesrep = header.salesRep;
                details.linkedQty = 0.0D;
                // Keeps the quantity as first entered, before any later changes to the line.
                details.originalQty = details.quantity;
                if (details.exemptFlag.isEmpty()) {
                    details.exemptFlag = "N";
                }
                if (details.promoFlag.isEmpty()) {
                    details.promoFlag = "N";
                }
                // Line margin is price minus cost, so 50 − 30 gives 20; it is then added to the
                // margin total.
                details.lineMargin = (details.linePrice - details.lineCost);
                matrlePriceTotal += details.listPrice * details.quantity;
                vatTotal += details.lineVat;
                priceTotal += details.linePrice;
                amountTotal += details.lineAmount;
                costTotal += details.lineCost;
                distTotal += details.lineDiscount;
                marginTotal += details.lineMargin;
                vipTotal += details.vipAmount;
                // Lines with no nominal value count toward the nominal total; all others count
                // toward the non-nominal total.
                if (details.nominalValue == 0.0D) {
                    nomTotal += details.lineAmount;
                } else {
                    nonNomTotal += details.lineAmount;
                }
                // A linked item line is numbered ten above its detail line and keeps the line number counter there
                boolean linkedLineAdded = false;
                // Stock mode X leaves balances untouched. Linked lines are collected only inside
                // this branch.
                if (!header.stockMode.equalsIgnoreCase("X"))
                {
                    // Item types S, M, K and X never change a stock balance, but they are still
                    // stored as lines.
                    if ((!details.itemType.equalsIgnoreCase("S")) &&
                            (!details.itemType.equalsIgnoreCase("M")) &&
                            (!details.itemType.equalsIgnoreCase("K")) &&
                            (!details.itemType.equalsIgnoreCase("X")))
                    {
                        // For POSCSH, DEBAPC and POSASL the quantities are negated, so a document
                        // amount of 3 lowers posQty by 3, while return types raise it.
                        double docAmt = details.docAmount;
                        // The int cast drops any fraction, so a pick quantity of 2.7 counts as 2.
                        int pickQty = (int)details.pickQty;
                        double vipAmt = details.vipAmount;
                        if ((details.txType.equalsIgnoreCase("POSCSH")) || (details.txType.equalsIgnoreCase("DEBAPC")) || (details.txType.equalsIgnoreCase("POSASL")))
                        {
                            docAmt = details.docAmount * -1.0D;
                            pickQty = (int)details.pickQty * -1;
                            vipAmt = details.vipAmount * -1.0D;
                        }
                        // Only item types listed in typeCodes touch a balance.
                        if (typeCodes.contains(details.itemType.toUpperCase()))
                        {
                            StockBalance sb = stockDatabase.getStkBalance(details.company, details.branch, details.stockCode, details.location);
                            // POS types update the picked quantity, VIP value, POS quantity and
                            // last document. DEBAPI and DEBAPC update the approval quantity, and
                            // DEBSOR updates the order quantity. For any other type the balance is
                            // saved without these changes.
                            if ((details.txType.equalsIgnoreCase("POSCSH")) || (details.txType.equalsIgnoreCase("POSCSR")) || (details.txType.equalsIgnoreCase("POSART")) || (details.txType.equalsIgnoreCase("POSASL")))
                            {
                                sb.lastDocNo = header.docNo;
                                sb.pickedQty += pickQty;
                                sb.vipValue += vipAmt;
                                sb.posQty += docAmt;
                            }
                            if ((details.txType.equalsIgnoreCase("DEBAPI")) || (details.txType.equalsIgnoreCase("DEBAPC"))) {
                                sb.approvalQty += docAmt;
                            }
                            if (details.txType.equalsIgnoreCase("DEBSOR")) {
                                sb.orderQty += docAmt;
                            }
                            // Each balance save is followed by one stock audit row.
                            stockDatabase.updateStockBalance(sb);
                            hubDatabase.insertStockAudit(details.company, details.branch, "STKBAL", "UPDATE", "", "", sb.stockCode, "", "", sb.location, "");
                        }
                    }
                    // The line is kept whether or not a balance was updated.
                    orderDetailItems.add(details);
                    // A linked line is added only when the item names a linked stock code and its
                    // linked quantity is above zero.
                    if ((!lineItems.get(ii - 1).linkedStockCode.isEmpty()) && (lineItems.get(ii - 1).linkedQty > 0.0D))
                    {
                        StockMaster master = stockDatabase.getMasterByStockAndLink(lineItems.get(ii - 1).company, lineItems.get(ii - 1).branch, lineItems.get(ii - 1).linkedStockCode, lineItems.get(ii - 1).linkedLinkCode);
                        if ((master != null) && (!master.stockCode.isEmpty()))
                        {
                            // The linked quantity is linkedQty times the line quantity, unless
                            // linkedPerQty is non-zero. For example, quantity 12 with linkedPerQty
                            // 6 and linkedQty 1 gives 2; with no per-quantity it gives 12.
                            double uq = lineItems.get(ii - 1).linkedQty * details.quantity;
                            double mpd = lineItems.get(ii - 1).linkedPerQty;
                            if (mpd != 0.0D) {
                                uq = details.quantity / mpd * lineItems.get(ii - 1).linkedQty;
                            }
                            // The linked item is priced from its master, with POS setting 3 and
                            // the header's price code and type.
                            OrderItem item = AppUtils.createOrderItem(hubDatabase, master, AppUtils.getString(AppGlobals.posSettings, 3), header.priceCode, header.txType, uq);
                            // Discounts are cleared and the line total and line tax are rebuilt as
                            // unit value times quantity.
                            item.discountAmount = 0.0D;
                            item.discountPercent = 0.0D;
                            item.promoDiscount = 0.0D;
                            item.unitCost = master.unitCost;
                            item.sellingPrice = master.sellingPrice;
                            item.lineTotal = item.unitPrice * item.quantity;
                            item.lineTax = item.unitTax * item.quantity;
                            // The line is skipped when the built item has no stock code, and the
                            // line number then stays unchanged.
                            if (!item.stockCode.isEmpty())
                            {
                                OrderDetail itemx = AppUtils.toOrderDetail(item);
                                lineNumber += 11;
                                itemx.company = header.company;
                                itemx.branch = header.branch;
                                itemx.txType = header.txType;
                                itemx.docNo = header.docNo;
                                itemx.account = header.account;
                                itemx.docDate = header.docDate;
                                itemx.tillNo = header.tillNo;
                                itemx.priceCode = header.priceCode;
                                itemx.period = header.period;
                                itemx.lineNo = lineNumber;
                                itemx.status = "0";
                                itemx.lineType = "D";
                                itemx.packCode = item.packCode;
                                itemx.linenotes = item.notes;
                                // Linked lines store their own quantity in linkedQty, while
                                // ordinary lines store 0.
                                itemx.linkedQty = item.quantity;
                                if (itemx.exemptFlag.isEmpty()) {
                                    itemx.exemptFlag = "N";
                                }
                                if (itemx.promoFlag.isEmpty()) {
                                    itemx.promoFlag = "N";
                                }
                                itemx.lineMargin = (itemx.linePrice - itemx.lineCost);
                                // Counts both lines. This line's values are then added to the same
                                // header totals as the parent's.
                                nextLineCount = lineCount + 2;
                                matrlePriceTotal += itemx.listPrice * itemx.quantity;
                                vatTotal += itemx.lineVat;
                                priceTotal += itemx.linePrice;
                                amountTotal += itemx.lineAmount;
                                costTotal += itemx.lineCost;
                                distTotal += itemx.lineDiscount;
                                marginTotal += itemx.lineMargin;
                                vipTotal += itemx.vipAmount;
                                if (itemx.nominalValue == 0.0D) {
                                    nomTotal += itemx.lineAmount;
                                } else {
                                    nonNomTotal += itemx.lineAmount;
                                }
                                // The linked line's balance update skips only M, K and X, and is
                                // still limited to the types in typeCodes.
                                if (!itemx.itemType.equalsIgnoreCase("M")) {
                                    if (!itemx.itemType.equalsIgnoreCase("K")) {
                                        if (!itemx.itemType.equalsIgnoreCase("X")) {
                                            // Uses the same sign rule as the parent line: the
                                            // POSCSH, DEBAPC and POSASL types negate.
                                            double docAmt = itemx.docAmount;
                                            int pickQtyx = (int)itemx.pickQty;
                                            double vipAmt = itemx.vipAmount;
                                            if ((itemx.txType.equalsIgnoreCase("POSCSH")) || (itemx.txType.equalsIgnoreCase("DEBAPC")) || (itemx.txType.equalsIgnoreCase("POSASL")))
                                            {
                                                docAmt = itemx.docAmount * -1.0D;
                                                pickQtyx = (int)itemx.pickQty * -1;
                                                vipAmt = itemx.vipAmount * -1.0D;
                                            }
                                            if (typeCodes.contains(itemx.itemType.toUpperCase()))
                                            {
                                                StockBalance sb = stockDatabase.getStkBalance(itemx.company, itemx.branch, itemx.stockCode, itemx.location);
                                                if ((itemx.txType.equalsIgnoreCase("POSCSH")) || (itemx.txType.equalsIgnoreCase("POSCSR")) || (itemx.txType.equalsIgnoreCase("POSART")) || (itemx.txType.equalsIgnoreCase("POSASL")))
                                                {
                                                    sb.lastDocNo = header.docNo;
                                                    sb.pickedQty += pickQtyx;
                                                    sb.vipValue += vipAmt;
                                                    sb.posQty += docAmt;
                                                }
                                                if ((itemx.txType.equalsIgnoreCase("DEBAPI")) || (itemx.txType.equalsIgnoreCase("DEBAPC"))) {
                                                    sb.approvalQty += docAmt;
                                                }
                                                if (itemx.txType.equalsIgnoreCase("DEBSOR")) {
                                                    sb.orderQty += docAmt;
                                                }
                                                stockDatabase.updateStockBalance(sb);
                                                // The audit row takes its company and branch from
                                                // the parent line, which was filled from the same
                                                // header.
                                                hubDatabase.insertStockAudit(details.company, details.branch, "STKBAL", "UPDATE", "", "", sb.stockCode, "", "", sb.location, "");
                                            }
                                        }
                                    }
                                }
                                // The flag stops the line number from being reset below, so the
                                // next item is numbered after the linked line.
                                orderDetailItems.add(itemx);
                                linkedLineAdded = true;
                            }
                        }
                    }
                }
                else
                {
                    orderDetailItems.add(details);
                }
                // Without a linked line, the counter moves to this item's own line number.
                if (!linkedLineAdded) {
                    lineNumber = detailLineNumber;
                }
                // Uses the value set above, either one or two more than before.
                lineCount = nextLineCount;
            }
            // Header totals are only recalculated when there are lines
            if (!lineItems.isEmpty())
            {
                // Totals are rounded with three different digit settings: stockQtyDigits for
                // amount, price, VAT and nominal totals; amountDigits for cost, discount, margin
                // and list price; and vipAmountDigits for the VIP total.
                header.lineCount = lineCount;
                header.vipCount = vipCount;
                header.totalAmount = AppUtils.roundTo(amountTotal, stockQtyDigits);
                header.totalPrice = AppUtils.roundTo(priceTotal, stockQtyDigits);
                header.totalCost = AppUtils.roundTo(costTotal, amountDigits);
                header.totalDiscount = AppUtils.roundTo(distTotal, amountDigits);
                header.totalMargin = AppUtils.roundTo(marginTotal, amountDigits);
                // Gross profit is set to the rounded margin total.
                header.grossProfit = header.totalMargin;
                header.totalVat = AppUtils.roundTo(vatTotal, stockQtyDigits);
                header.nominalTotal = AppUtils.roundTo(nomTotal, stockQtyDigits);
                header.nonNominalTotal = AppUtils.roundTo(nonNomTotal, stockQtyDigits);
                header.vipTotal = AppUtils.roundTo(vipTotal, vipAmountDigits);
                header.listPriceTotal = AppUtils.roundTo(matrlePriceTotal, amountDigits);
            }
            // An empty platform is set to "ANDROID", and the header is marked as not yet sent.
            if (header.platform.isEmpty())
            {
                header.platform = "ANDROID";
            }
            header.sentFlag = "N";
            // If the header save fails, the method returns "X" before any child rows are cleared
            // or written.
            boolean headerSaved = documentDb.updateOrderHeader(header, false);
            if (!headerSaved)
            {
                value.put(0, "X");
                value.put(1, "Failed To Save Order Header[LOCAL]!");
                return value;
            }
            // Each child set is cleared by company, branch, type and number and then written
            // again, so saving the same order a second time replaces its rows instead of adding to
            // them.
            documentDb.clearORDDetails(header.company, header.branch, header.txType, header.docNo);
            documentDb.createOrdDetails(orderDetailItems);
            documentDb.clearORDSerials(header.company, header.branch, header.txType, header.docNo);
            documentDb.createOrdSerials(serialItems);
            documentDb.clearOrdSizes(header.company, header.branch, header.txType, header.docNo);
            documentDb.createOrdSizes(sizedItems);
            // Each payment item becomes an import record keyed to this order. A null element makes
            // requireNonNull throw, which the outer catch turns into an error result.
            ArrayList paymentList = new ArrayList<>();
            Iterator iterator = paymentItems.iterator();
            while (iterator.hasNext()) {
                ProfileInfo payment = (ProfileInfo) java.util.Objects.requireNonNull(iterator.next());
                ProfileInfo record = AppUtils.newImportRecord();
                // Each import row is keyed to this order; the imported document's columns come from the item.
                record.name = header.company;
                record.host = header.branch;
                record.type = header.txType;
                record.label = header.docNo;
                record.path = header.account;
                record.code = payment.code;
                record.key = payment.key;
                record.value = payment.value;
                record.token = payment.token;
                record.extra = payment.extra;
                record.description = payment.description;
                paymentList.add(record);
            }
            // Follows the same clear-then-insert pattern as the other child rows.
            documentDb.clearORDImports(header.company, header.branch, header.txType, header.docNo);
            documentDb.insertORDImports(paymentList);
            // Queues an ORDERS upload for this type and document number, with the external
            // document number in param1 and status "0".
            SyncRequest request = new SyncRequest();
            request.company = header.company;
            request.branch = header.branch;
            request.action = "UPLOAD";
            request.task = "ORDERS";
            request.txType = header.txType;
            request.docNo = header.docNo;
            request.reqDate = AppGlobals.dateFormat.format(new Date());
            request.reqTime = AppGlobals.timeFormat.format(new Date());
            request.param1 = header.extDocNo;
            request.status = "0";
            // Key 0 stays "0" when the trigger fails, as it does on success; only the key 1
            // message tells the two apart.
            boolean created = hubDatabase.saveAppTrigger(request);
            if (!created)
            {
                value.put(0, "0");
                value.put(1, "Failed To Create Trigger!");
                value.put(2, header.txType);
                value.put(3, header.docNo);
                return value;
            }
            // Success returns "0" with "Saved!" and the type and number in keys 2 and 3.
            value.put(0, "0");
            value.put(1, "Saved!");
            value.put(2, header.txType);
            value.put(3, header.docNo);
            return value;
        }
        catch (Exception exception)
        {
            // Any exception, including a failed database call after the header save, fills the
            // record under code X-0013, clears key 2 and returns it.
            ErrorLogger.putError(exception, value, 0, "X-0013", 1);
            value.put(2, "");
            return value;
        }
    }
}
