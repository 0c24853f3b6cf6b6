/*
 * Holds one record as a flat set of public mutable fields: two strings with no initializer, many
 * strings defaulting to the empty string, and numeric fields defaulting to zero. It has no
 * behaviour of its own beyond clone(), which copies every field value into a new instance. Because
 * every field is a String or a primitive, the copy and the original share only immutable String
 * objects, so assigning a field on one never shows on the other. The class is serializable with no
 * declared serialVersionUID, so adding, removing or retyping fields changes its serialized form.
 */
package unnamed;

import java.io.Serializable;

// Plain data holder with a shallow clone().
public final class RecordData
        implements Serializable, Cloneable {
    /**
     * title and name have no initializer and start as null, unlike the other String fields, so
     * code that reads them must handle null.
     */
    public   String title;
    public   String name;
    /**
     * Empty-string defaults mean a freshly built record returns no null from these fields unless a
     * caller assigns null.
     */
    public   String address = "";
    public   String phone = "";
    public   String email = "";
    public   String city = "";
    public   String region = "";
    public   String postalCode = "";
    public   String country = "";
    public   String notes = "";
    /**
     * These doubles start at 0.0, so an unset value cannot be told apart from a real zero.
     */
    public double speed = 0.0;
    public double accuracy = 0.0;
    public double longitude = 0.0;
    public double latitude = 0.0;
    public double altitude = 0.0;
    public double heading = 0.0;
    public double pressure = 0.0;
    public double temperature = 0.0;
    public double humidity = 0.0;
    public double distance = 0.0;
    /**
     * The 27 extraText, 42 measure and 10 counter fields carry no meaning inside this class; their
     * roles come only from the code that reads and writes them.
     */
    public String extraText1 = "";
    public String extraText2 = "";
    public String extraText3 = "";
    public String extraText4 = "";
    public String extraText5 = "";
    public String extraText6 = "";
    public String extraText7 = "";
    public String extraText8 = "";
    public String extraText9 = "";
    public String extraText10 = "";
    public String extraText11 = "";
    public String extraText12 = "";
    public String extraText13 = "";
    public String extraText14 = "";
    public String extraText15 = "";
    public String extraText16 = "";
    public String extraText17 = "";
    public String extraText18 = "";
    public String extraText19 = "";
    public String extraText20 = "";
    public String extraText21 = "";
    public String extraText22 = "";
    public String extraText23 = "";
    public String extraText24 = "";
    public String extraText25 = "";
    public String extraText26 = "";
    public String extraText27 = "";
    public double measure1 = 0.0;
    public double measure2 = 0.0;
    public double measure3 = 0.0;
    public double measure4 = 0.0;
    public double measure5 = 0.0;
    public double measure6 = 0.0;
    public double measure7 = 0.0;
    public double measure8 = 0.0;
    public double measure9 = 0.0;
    public double measure10 = 0.0;
    public double measure11 = 0.0;
    public double measure12 = 0.0;
    public double measure13 = 0.0;
    public double measure14 = 0.0;
    public double measure15 = 0.0;
    public double measure16 = 0.0;
    public double measure17 = 0.0;
    public double measure18 = 0.0;
    public double measure19 = 0.0;
    public double measure20 = 0.0;
    public double measure21 = 0.0;
    public double measure22 = 0.0;
    public double measure23 = 0.0;
    public double measure24 = 0.0;
    public double measure25 = 0.0;
    public double measure26 = 0.0;
    public double measure27 = 0.0;
    public double measure28 = 0.0;
    public double measure29 = 0.0;
    public double measure30 = 0.0;
    public double measure31 = 0.0;
    public double measure32 = 0.0;
    public double measure33 = 0.0;
    public double measure34 = 0.0;
    public double measure35 = 0.0;
    public double measure36 = 0.0;
    public double measure37 = 0.0;
    public double measure38 = 0.0;
    public double measure39 = 0.0;
    public double measure40 = 0.0;
    public double measure41 = 0.0;
    public double measure42 = 0.0;
    /**
     * int counters start at 0 and, like the doubles, cannot show whether they were ever set.
     */
    public int counter1 = 0;
    public int counter2 = 0;
    public int counter3 = 0;
    public int counter4 = 0;
    public int counter5 = 0;
    public int counter6 = 0;
    public int counter7 = 0;
    public int counter8 = 0;
    public int counter9 = 0;
    public int counter10 = 0;

    @Override
    public final Object clone() {
        // super.clone() succeeds here because the class implements Cloneable; the catch only
        // satisfies the checked exception, and the null return is reached only if
        // throwAssertionError returns normally.
        try {
            return (RecordData) super.clone();
        } catch (CloneNotSupportedException e) {
            ApkUpdateErrorConsumer.throwAssertionError();
            return null;
        }
    }
    /** Fields that JsonMapper/RecordParsers fill from the server rows and JsonRecords sends back. */
    public String companyCode = "";
    public String branchCode = "";
    public String transactionType = "";
    public String grvNo = "";
    public String account = "";
    public String grvDate = "";
    public String stockCode = "";
    public String linkCode = "";
    public String description1 = "";
    public String description2 = "";
    public String stockType = "";
    public String warehouse = "";
    public String recvTaxCode = "";
    public String packSize = "";
    public String suppCode = "";
    public String barcode = "";
    public String foreignCcy = "";
    /**
     * These totals are held as Strings, so arithmetic on them needs parsing first.
     */
    public String inputRTotal = "";
    public String inputITotal = "";
    public String baseType = "";
    public String baseRef = "";
    public String taxIndicator = "";
    public String returnLine = "";
    public String serialTrack = "";
    public String virtualCard = "";
    public String scaleItem = "";
    public String scaleType = "";
    public String status = "";
    public String returnReason = "";
    public String tileItem = "";
    public String tileBatchTrack = "";
    public String sizeItem = "";
    /**
     * These numeric fields have no initializer but still start at 0.0 as field defaults, and
     * clone() copies them even though they are declared after it.
     */
    public double recvQty;
    public double recvFreeQty;
    public double recvPrice;
    public double recvDiscount;
    public double recvTotal;
    public double recvTax;
    public double recvNetUnit;
    public double recvNNet;
    public double taxRate;
    public double units;
    public double recvTotalIncl;
    public double recvDocCharges;
    public double recvDocDisc;
    public double orderQty;
    public double orderFreeQty;
    public double orderPrice;
    public double invQty;
    public double invFreeQty;
    public double invPrice;
    public double invTotal;
    public double invDiscount;
    public double invTax;
    public double sqmBox;
    public double cases;
    public double rate;
    public double rebateCost;
    public double rebateNCost;
    public double linkQty;
    public double linkCodeNetCost;
    public double invLinkQty;
    public double recvFreeLinkQty;
    public double invFreeLinkQty;
    public double docCharges;
    public double docDiscounts;
    public double docTallyExcl;
    public double docTallyIncl;
    public double lineTallyExcl;
    public double lineTallyIncl;
    public double tonnageRebCosted;
    public double tonnageRebNonCosted;
    public double invWeight;
    public double recvWeight;
    /**
     * These ints default to 0, so an unset lineNo, orderNo or orderLineRecId reads as 0 and cannot
     * be told from a real 0.
     */
    public int ap;
    public int baseLine;
    public int lineNo;
    public int invCases;
    public int recvCases;
    public int qtyDecimal;
    public int costDecimal;
    public int orderNo;
    public int orderLineNo;
    public int orderLineRecId;
    /**
     * These are String fields defaulting to empty; the invccy and recvccy amounts are held as
     * text, unlike invPrice and recvPrice above, which are doubles.
     */
    public String subaccount = "";
    public String dtodate = "";
    public String dtotime = "";
    public String dtouser = "";
    public String dtomacid = "";
    public String invccyprice = "";
    public String invccydiscount = "";
    public String invccytotalexcl = "";
    public String invccytax = "";
    public String invccytotalincl = "";
    public String recvccyprice = "";
    public String recvccydiscount = "";
    public String recvccytotalexcl = "";
    public String recvccytax = "";
    public String recvccytotalincl = "";
}
