package unnamed;

import com.google.gson.JsonObject;

import java.util.Date;

import org.json.JSONObject;

/*
 * Maps JSON records onto domain objects.
 */
public abstract class JsonMapper {
    /**
     * Builds a User from a Gson record, reading one key per field. A null record gives null rather
     * than an empty User, so callers must check the result. The keys and their order match
     * toUserFromJson, so a field added or renamed here should be mirrored there to keep both
     * sources filling the same User.
     */
    public static User toUser(JsonObject jsonObject) {
        if (jsonObject == null)
            return null;

        User user = new User();
        // The user id is read as an int, while every other identity field below is kept as a
        // string.
        user.userId = JsonRecords.getIntOrZero(jsonObject, "USERID");

        user.userCode        = JsonRecords.getStringOrEmpty(jsonObject, "USERCODE");
        user.userPassword    = JsonRecords.getStringOrEmpty(jsonObject, "USERPSWD");
        user.userGroup       = JsonRecords.getStringOrEmpty(jsonObject, "USERGROUP");
        user.userName        = JsonRecords.getStringOrEmpty(jsonObject, "USERNAME");
        user.status          = JsonRecords.getStringOrEmpty(jsonObject, "STATUS");

        // Keys and field names differ, for example DEFCO feeds defaultCompany and DEFWH feeds
        // defaultWarehouse. Trace a column by its key rather than by the field name.
        user.defaultCompany  = JsonRecords.getStringOrEmpty(jsonObject, "DEFCO");
        user.defaultBranch   = JsonRecords.getStringOrEmpty(jsonObject, "DEFBRANCH");
        user.defaultSalesRep = JsonRecords.getStringOrEmpty(jsonObject, "DEFSALESREP");
        user.defaultAccount  = JsonRecords.getStringOrEmpty(jsonObject, "DEFACCOUNT");
        user.defaultTillNo   = JsonRecords.getStringOrEmpty(jsonObject, "DEFTILLNO");
        user.userName        = JsonRecords.getStringOrEmpty(jsonObject, "USERNAME");
        user.supervisor      = JsonRecords.getStringOrEmpty(jsonObject, "SUPERVISOR");
        user.superCardNo     = JsonRecords.getStringOrEmpty(jsonObject, "SUPERCARDNO");
        user.defaultWarehouse = JsonRecords.getStringOrEmpty(jsonObject, "DEFWH");

        // Permission flags are kept as the raw strings from the record. Nothing here turns them
        // into booleans, so any comparison happens where they are used.
        user.allowViewCost     = JsonRecords.getStringOrEmpty(jsonObject, "ALLOWVIEWCOST");
        user.allowViewProfit   = JsonRecords.getStringOrEmpty(jsonObject, "ALLOWVIEWPROFIT");
        user.allowCash         = JsonRecords.getStringOrEmpty(jsonObject, "ALLOWCASH");
        user.allowCheques      = JsonRecords.getStringOrEmpty(jsonObject, "ALLOWCHEQUES");
        user.allowCreditCards  = JsonRecords.getStringOrEmpty(jsonObject, "ALLOWCREDITCARDS");
        user.allowVouchers     = JsonRecords.getStringOrEmpty(jsonObject, "ALLOWVOUCHERS");
        user.allowTransfers    = JsonRecords.getStringOrEmpty(jsonObject, "ALLOWTRANSFERS");
        // Tender slots 1 to 4 are tied together by their index: ALLOWTENDERTYPEn, TENDERTYPEn,
        // TENDERFORMn and LIMITTENDERTYPEn all describe slot n. Renumbering one of these keys
        // without the others splits a slot across two indexes.
        user.allowTenderType1  = JsonRecords.getStringOrEmpty(jsonObject, "ALLOWTENDERTYPE1");
        user.allowTenderType2  = JsonRecords.getStringOrEmpty(jsonObject, "ALLOWTENDERTYPE2");
        user.allowTenderType3  = JsonRecords.getStringOrEmpty(jsonObject, "ALLOWTENDERTYPE3");
        user.allowTenderType4  = JsonRecords.getStringOrEmpty(jsonObject, "ALLOWTENDERTYPE4");

        user.tenderType1 = JsonRecords.getStringOrEmpty(jsonObject, "TENDERTYPE1");
        user.tenderType2 = JsonRecords.getStringOrEmpty(jsonObject, "TENDERTYPE2");
        user.tenderType3 = JsonRecords.getStringOrEmpty(jsonObject, "TENDERTYPE3");
        user.tenderType4 = JsonRecords.getStringOrEmpty(jsonObject, "TENDERTYPE4");

        user.tenderForm1 = JsonRecords.getStringOrEmpty(jsonObject, "TENDERFORM1");
        user.tenderForm2 = JsonRecords.getStringOrEmpty(jsonObject, "TENDERFORM2");
        user.tenderForm3 = JsonRecords.getStringOrEmpty(jsonObject, "TENDERFORM3");
        user.tenderForm4 = JsonRecords.getStringOrEmpty(jsonObject, "TENDERFORM4");

        Date today = new Date();
        AppGlobals.dateTimeFormat.format(today);
        user.email          = JsonRecords.getStringOrEmpty(jsonObject, "EMAIL");
        user.cellNo         = JsonRecords.getStringOrEmpty(jsonObject, "CELLNO");
        user.profitCalcCost = JsonRecords.getStringOrEmpty(jsonObject, "PROFITCALCCOST");
        user.limitCash         = JsonRecords.getDoubleOrZero(jsonObject, "LIMITCASH");          // Transactions
        // Each limit pairs by name with an ALLOW flag above, for example LIMITCHEQUES with
        // ALLOWCHEQUES. Both must be renamed together to stay matched.
        user.limitCheques      = JsonRecords.getDoubleOrZero(jsonObject, "LIMITCHEQUES");
        user.limitCreditCards  = JsonRecords.getDoubleOrZero(jsonObject, "LIMITCREDITCARDS");
        user.limitVouchers     = JsonRecords.getDoubleOrZero(jsonObject, "LIMITVOUCHERS");
        user.limitTransfers    = JsonRecords.getDoubleOrZero(jsonObject, "LIMITTRANSFERS");
        user.limitTenderType1  = JsonRecords.getDoubleOrZero(jsonObject, "LIMITTENDERTYPE1");
        user.limitTenderType2  = JsonRecords.getDoubleOrZero(jsonObject, "LIMITTENDERTYPE2");
        user.limitTenderType3  = JsonRecords.getDoubleOrZero(jsonObject, "LIMITTENDERTYPE3");
        user.limitTenderType4  = JsonRecords.getDoubleOrZero(jsonObject, "LIMITTENDERTYPE4");

        // Identification
        user.lastLogDate  = JsonRecords.getStringOrEmpty(jsonObject, "LASTLOGDATE");
        // The last-login date, time, machine and executable are separate raw strings. Nothing here
        // combines or parses them.
        user.lastLogTime  = JsonRecords.getStringOrEmpty(jsonObject, "LASTLOGTIME");
        user.lastLogMacId = JsonRecords.getStringOrEmpty(jsonObject, "LASTLOGMACID");
        user.lastLogExe   = JsonRecords.getStringOrEmpty(jsonObject, "LASTLOGEXE");
        return user;
    }

    /**
     * Builds a customer contact, or returns null for a null record. Each string is the exact key
     * passed to the lookup, including TELPHONE for telephone and the mixed-case DTODate, DTOTime,
     * DTOUser and DTOMacID. Changing a spelling would read a different key.
     */
    public static CrdContact toCustomerContact(JsonObject jsonObject) {
        if (jsonObject == null)
            return null;

        CrdContact contact = new CrdContact();
        contact.company     = JsonRecords.getStringOrEmpty(jsonObject, "CO");
        contact.branch      = JsonRecords.getStringOrEmpty(jsonObject, "BRANCH");
        contact.account     = JsonRecords.getStringOrEmpty(jsonObject, "ACCOUNT");
        contact.contactName = JsonRecords.getStringOrEmpty(jsonObject, "CONTACTNAME");
        contact.designation = JsonRecords.getStringOrEmpty(jsonObject, "DESIGNATION");
        contact.cellPhone   = JsonRecords.getStringOrEmpty(jsonObject, "CELLPHONE");
        contact.email       = JsonRecords.getStringOrEmpty(jsonObject, "EMAIL");
        contact.telephone   = JsonRecords.getStringOrEmpty(jsonObject, "TELPHONE");
        contact.fax         = JsonRecords.getStringOrEmpty(jsonObject, "FAX");
        // Date and time stamps stay the raw strings from the record, so their format is whatever
        // the source sends.
        contact.dtoDate     = JsonRecords.getStringOrEmpty(jsonObject, "DTODate");
        contact.dtoTime     = JsonRecords.getStringOrEmpty(jsonObject, "DTOTime");
        contact.dtoUser     = JsonRecords.getStringOrEmpty(jsonObject, "DTOUser");
        contact.dtoMacId    = JsonRecords.getStringOrEmpty(jsonObject, "DTOMacID");
        return contact;
    }

    /**
     * Packs a brand into a generic KeyPair by position: first is the company, second the brand id,
     * third the brand name and fourth the parent id. Callers read the brand through these
     * positions, so the order must not change. A null record gives null.
     */
    public static KeyPair toBrand(JsonObject jsonObject) {
        if (jsonObject == null)
            return null;

        KeyPair keyPair = new KeyPair();
        keyPair.first  = "";
        keyPair.second = "";
        keyPair.third  = "N/A";
        keyPair.fourth = "";

        int recId =  JsonRecords.getIntOrZero(jsonObject, "RECID");
        keyPair.first  = JsonRecords.getStringOrEmpty(jsonObject, "CO");
        keyPair.second = JsonRecords.getStringOrEmpty(jsonObject, "BRANDID");
        keyPair.third  = JsonRecords.getStringOrEmpty(jsonObject, "BRANDNAME");
        keyPair.fourth = JsonRecords.getStringOrEmpty(jsonObject, "PARENTID");
        return keyPair;
    }

    /**
     * Fills the same User fields from the same keys as toUser, but reads an org.json JSONObject
     * through the IgnoreCase helpers instead of the Gson ones. Keep the two key lists in step.
     */
    public static User toUserFromJson(JSONObject jsonObject) {
        User user = new User();
        user.userId= JsonRecords.optIntIgnoreCase(jsonObject, "USERID");
        user.userCode        = JsonRecords.optStringIgnoreCase(jsonObject, "USERCODE");
        user.userPassword    = JsonRecords.optStringIgnoreCase(jsonObject, "USERPSWD");
        user.userGroup       = JsonRecords.optStringIgnoreCase(jsonObject, "USERGROUP");
        user.userName        = JsonRecords.optStringIgnoreCase(jsonObject, "USERNAME");
        user.status          = JsonRecords.optStringIgnoreCase(jsonObject, "STATUS");

        user.defaultCompany  = JsonRecords.optStringIgnoreCase(jsonObject, "DEFCO");
        user.defaultBranch   = JsonRecords.optStringIgnoreCase(jsonObject, "DEFBRANCH");
        user.defaultSalesRep = JsonRecords.optStringIgnoreCase(jsonObject, "DEFSALESREP");
        user.defaultAccount  = JsonRecords.optStringIgnoreCase(jsonObject, "DEFACCOUNT");
        user.defaultTillNo   = JsonRecords.optStringIgnoreCase(jsonObject, "DEFTILLNO");
        user.userName        = JsonRecords.optStringIgnoreCase(jsonObject, "USERNAME");
        user.supervisor      = JsonRecords.optStringIgnoreCase(jsonObject, "SUPERVISOR");
        user.superCardNo     = JsonRecords.optStringIgnoreCase(jsonObject, "SUPERCARDNO");
        user.defaultWarehouse = JsonRecords.optStringIgnoreCase(jsonObject, "DEFWH");

        user.allowViewCost     = JsonRecords.optStringIgnoreCase(jsonObject, "ALLOWVIEWCOST");
        user.allowViewProfit   = JsonRecords.optStringIgnoreCase(jsonObject, "ALLOWVIEWPROFIT");
        user.allowCash         = JsonRecords.optStringIgnoreCase(jsonObject, "ALLOWCASH");
        user.allowCheques      = JsonRecords.optStringIgnoreCase(jsonObject, "ALLOWCHEQUES");
        user.allowCreditCards  = JsonRecords.optStringIgnoreCase(jsonObject, "ALLOWCREDITCARDS");
        user.allowVouchers     = JsonRecords.optStringIgnoreCase(jsonObject, "ALLOWVOUCHERS");
        user.allowTransfers    = JsonRecords.optStringIgnoreCase(jsonObject, "ALLOWTRANSFERS");
        user.allowTenderType1  = JsonRecords.optStringIgnoreCase(jsonObject, "ALLOWTENDERTYPE1");
        user.allowTenderType2  = JsonRecords.optStringIgnoreCase(jsonObject, "ALLOWTENDERTYPE2");
        user.allowTenderType3  = JsonRecords.optStringIgnoreCase(jsonObject, "ALLOWTENDERTYPE3");
        user.allowTenderType4  = JsonRecords.optStringIgnoreCase(jsonObject, "ALLOWTENDERTYPE4");

        user.tenderType1 = JsonRecords.optStringIgnoreCase(jsonObject, "TENDERTYPE1");
        user.tenderType2 = JsonRecords.optStringIgnoreCase(jsonObject, "TENDERTYPE2");
        user.tenderType3 = JsonRecords.optStringIgnoreCase(jsonObject, "TENDERTYPE3");
        user.tenderType4 = JsonRecords.optStringIgnoreCase(jsonObject, "TENDERTYPE4");

        user.tenderForm1 = JsonRecords.optStringIgnoreCase(jsonObject, "TENDERFORM1");
        user.tenderForm2 = JsonRecords.optStringIgnoreCase(jsonObject, "TENDERFORM2");
        user.tenderForm3 = JsonRecords.optStringIgnoreCase(jsonObject, "TENDERFORM3");
        user.tenderForm4 = JsonRecords.optStringIgnoreCase(jsonObject, "TENDERFORM4");

        Date today = new Date();
        AppGlobals.dateTimeFormat.format(today);
        user.email          = JsonRecords.optStringIgnoreCase(jsonObject, "EMAIL");
        user.cellNo         = JsonRecords.optStringIgnoreCase(jsonObject, "CELLNO");
        user.profitCalcCost = JsonRecords.optStringIgnoreCase(jsonObject, "PROFITCALCCOST");
        user.limitCash         = JsonRecords.optDoubleIgnoreCase(jsonObject, "LIMITCASH");          // Transactions
        user.limitCheques      = JsonRecords.optDoubleIgnoreCase(jsonObject, "LIMITCHEQUES");
        user.limitCreditCards  = JsonRecords.optDoubleIgnoreCase(jsonObject, "LIMITCREDITCARDS");
        user.limitVouchers     = JsonRecords.optDoubleIgnoreCase(jsonObject, "LIMITVOUCHERS");
        user.limitTransfers    = JsonRecords.optDoubleIgnoreCase(jsonObject, "LIMITTRANSFERS");
        user.limitTenderType1  = JsonRecords.optDoubleIgnoreCase(jsonObject, "LIMITTENDERTYPE1");
        user.limitTenderType2  = JsonRecords.optDoubleIgnoreCase(jsonObject, "LIMITTENDERTYPE2");
        user.limitTenderType3  = JsonRecords.optDoubleIgnoreCase(jsonObject, "LIMITTENDERTYPE3");
        user.limitTenderType4  = JsonRecords.optDoubleIgnoreCase(jsonObject, "LIMITTENDERTYPE4");

        // Identification
        user.lastLogDate  = JsonRecords.optStringIgnoreCase(jsonObject, "LASTLOGDATE");
        user.lastLogTime  = JsonRecords.optStringIgnoreCase(jsonObject, "LASTLOGTIME");
        user.lastLogMacId = JsonRecords.optStringIgnoreCase(jsonObject, "LASTLOGMACID");
        user.lastLogExe   = JsonRecords.optStringIgnoreCase(jsonObject, "LASTLOGEXE");
        return user;
    }

    /**
     * Builds a supplier master record, or returns null for a null record. All keys here are upper
     * case, unlike the mixed-case DTODate style in toCustomerContact and toCage.
     */
    public static CrdMaster toSupplier(JsonObject jsonObject) {
        if (jsonObject == null)
            return null;

        CrdMaster crdMaster = new CrdMaster();

        crdMaster.company      = JsonRecords.getStringOrEmpty(jsonObject, "CO");
        crdMaster.branch       = JsonRecords.getStringOrEmpty(jsonObject, "BRANCH");
        crdMaster.account      = JsonRecords.getStringOrEmpty(jsonObject, "ACCOUNT");

        crdMaster.telephone    = JsonRecords.getStringOrEmpty(jsonObject, "TELEPHONE");
        crdMaster.name         = JsonRecords.getStringOrEmpty(jsonObject, "NAME");
        crdMaster.busAddress1  = JsonRecords.getStringOrEmpty(jsonObject, "BUSADDRESS1");
        crdMaster.busAddress2  = JsonRecords.getStringOrEmpty(jsonObject, "BUSADDRESS2");
        crdMaster.busAddress3  = JsonRecords.getStringOrEmpty(jsonObject, "BUSADDRESS3");
        crdMaster.busAddress4  = JsonRecords.getStringOrEmpty(jsonObject, "BUSADDRESS4");
        crdMaster.busPostCode  = JsonRecords.getStringOrEmpty(jsonObject, "BUSPOSTCODE");
        crdMaster.cellPhone    = JsonRecords.getStringOrEmpty(jsonObject, "CELLPHONE");
        crdMaster.email        = JsonRecords.getStringOrEmpty(jsonObject, "EMAIL");
        crdMaster.contact      = JsonRecords.getStringOrEmpty(jsonObject, "CONTACT");
        crdMaster.accountType  = JsonRecords.getStringOrEmpty(jsonObject, "ACCOUNTTYPE");
        crdMaster.vatIndicator = JsonRecords.getStringOrEmpty(jsonObject, "VATINDICATOR");
        crdMaster.status       = JsonRecords.getStringOrEmpty(jsonObject, "STATUS");

        // The create and dto stamps are copied as strings without parsing, so their format follows
        // the source record.
        crdMaster.createDate   = JsonRecords.getStringOrEmpty(jsonObject, "CREATEDATE");
        crdMaster.createTime   = JsonRecords.getStringOrEmpty(jsonObject, "CREATETIME");
        crdMaster.createUser   = JsonRecords.getStringOrEmpty(jsonObject, "CREATEUSER");
        crdMaster.createMacId  = JsonRecords.getStringOrEmpty(jsonObject, "CREATEMACID");

        crdMaster.dtoDate      = JsonRecords.getStringOrEmpty(jsonObject, "DTODATE");
        crdMaster.dtoTime      = JsonRecords.getStringOrEmpty(jsonObject, "DTOTIME");
        crdMaster.dtoUser      = JsonRecords.getStringOrEmpty(jsonObject, "DTOUSER");
        crdMaster.dtoMacId     = JsonRecords.getStringOrEmpty(jsonObject, "DTOMACID");

        crdMaster.vatNumber    = JsonRecords.getStringOrEmpty(jsonObject, "VATNUMBER");
        crdMaster.suppAcc      = JsonRecords.getStringOrEmpty(jsonObject, "SUPPACC");
        crdMaster.category     = JsonRecords.getStringOrEmpty(jsonObject, "CATEGORY");
        crdMaster.trade        = JsonRecords.getStringOrEmpty(jsonObject, "TRADE");
        // Keys are abbreviated differently from the fields: PAYMTHD feeds paymentMethod and
        // COMMSMTHD feeds commsMethod. Trace a column by its key, not by the field name.
        crdMaster.paymentMethod = JsonRecords.getStringOrEmpty(jsonObject, "PAYMTHD");
        crdMaster.commsMethod  = JsonRecords.getStringOrEmpty(jsonObject, "COMMSMTHD");
        crdMaster.coRegNo      = JsonRecords.getStringOrEmpty(jsonObject, "COREGNO");

        crdMaster.termCode      = JsonRecords.getStringOrEmpty(jsonObject, "TERMCODE");
        crdMaster.termFromValue = JsonRecords.getDoubleOrZero(jsonObject, "TERMFROMVALUE");
        crdMaster.termFromType  = JsonRecords.getStringOrEmpty(jsonObject, "TERMFROMTYPE");
        crdMaster.termFrom      = JsonRecords.getStringOrEmpty(jsonObject, "TERMFROM");
        // CRLIMIT feeds creditLimit. Amounts and values in this mapper are doubles, while MONTHEND
        // is read as an int.
        crdMaster.creditLimit   = JsonRecords.getDoubleOrZero(jsonObject, "CRLIMIT");
        crdMaster.monthEnd      = JsonRecords.getIntOrZero(jsonObject, "MONTHEND");
        crdMaster.termDiscount  = JsonRecords.getDoubleOrZero(jsonObject, "TERMDISCOUNT");
        crdMaster.buyer         = JsonRecords.getStringOrEmpty(jsonObject, "BUYER");
        crdMaster.allowReturns  = JsonRecords.getStringOrEmpty(jsonObject, "ALLOWRETURNS");
        crdMaster.crossOrder    = JsonRecords.getStringOrEmpty(jsonObject, "CROSSORDER");
        // ORDERCALENDER and DELIVERYCALENDER are the strings passed to the lookup, while the
        // fields are spelled Calendar. Keep the key strings as they stand, since respelling them
        // would look up a different key.
        crdMaster.orderCalendar = JsonRecords.getStringOrEmpty(jsonObject, "ORDERCALENDER");
        crdMaster.deliveryCalendar = JsonRecords.getStringOrEmpty(jsonObject, "DELIVERYCALENDER");
        crdMaster.currency      = JsonRecords.getStringOrEmpty(jsonObject, "CURRENCY");
        crdMaster.balance       = JsonRecords.getDoubleOrZero(jsonObject, "BALANCE");

        crdMaster.fax = JsonRecords.getStringOrEmpty(jsonObject, "FAX");

        crdMaster.bankName        = JsonRecords.getStringOrEmpty(jsonObject, "BANKNAME");
        crdMaster.bankBranchName  = JsonRecords.getStringOrEmpty(jsonObject, "BANKBRANCHNAME");
        crdMaster.bankBranchCode  = JsonRecords.getStringOrEmpty(jsonObject, "BANKBRANCHCODE");
        crdMaster.bankAccNo       = JsonRecords.getStringOrEmpty(jsonObject, "BANKACCNO");
        crdMaster.bankAccName     = JsonRecords.getStringOrEmpty(jsonObject, "BANKACCNAME");
        crdMaster.grvDocType      = JsonRecords.getStringOrEmpty(jsonObject, "GRVDOCTYPE");
        crdMaster.grvCredPost     = JsonRecords.getStringOrEmpty(jsonObject, "GRVCREDPOST");
        crdMaster.grvVatInd       = JsonRecords.getStringOrEmpty(jsonObject, "GRVVATIND");
        crdMaster.grvVatCalc      = JsonRecords.getStringOrEmpty(jsonObject, "GRVVATCALC");
        crdMaster.grvAutoGlog     = JsonRecords.getStringOrEmpty(jsonObject, "GRVAUTOGLOG");
        crdMaster.grvProcess      = JsonRecords.getStringOrEmpty(jsonObject, "GRVPROCESS");
        crdMaster.notepad         = JsonRecords.getStringOrEmpty(jsonObject, "NOTEPAD");
        // The four GENESIS_API keys use underscores, unlike the other keys, and are copied as
        // strings.
        crdMaster.genesisApiShopCode     = JsonRecords.getStringOrEmpty(jsonObject, "GENESIS_API_SHOPCODE");
        crdMaster.genesisApiClient       = JsonRecords.getStringOrEmpty(jsonObject, "GENESIS_API_CLIENT");
        crdMaster.genesisApiCo           = JsonRecords.getStringOrEmpty(jsonObject, "GENESIS_API_CO");
        crdMaster.genesisApiBranch       = JsonRecords.getStringOrEmpty(jsonObject, "GENESIS_API_BRANCH");
        crdMaster.purCardRule       = JsonRecords.getStringOrEmpty(jsonObject, "PURCARDRULE");

        // The stock planning values from AVGSTKBULK through PERIODORDER are ints. The formula and
        // indicator keys next to them stay strings.
        crdMaster.avgStkBulk         = JsonRecords.getIntOrZero(jsonObject, "AVGSTKBULK");

        crdMaster.avgStkReplenish     = JsonRecords.getIntOrZero(jsonObject, "AVGSTKREPLENISH");
        crdMaster.buffer            = JsonRecords.getIntOrZero(jsonObject, "BUFFER");
        crdMaster.leadTime         = JsonRecords.getIntOrZero(jsonObject, "LEADTIME");
        crdMaster.minimumFactor     = JsonRecords.getIntOrZero(jsonObject, "MINIMUMFACTOR");
        crdMaster.maximumFactor     = JsonRecords.getIntOrZero(jsonObject, "MAXIMUMFACTOR");
        crdMaster.salesMonths       = JsonRecords.getIntOrZero(jsonObject, "SALESMONTHS");
        crdMaster.bulkFormula       = JsonRecords.getStringOrEmpty(jsonObject, "BULKFORMULA");
        crdMaster.replenishFormula   = JsonRecords.getStringOrEmpty(jsonObject, "REPLENISHFORMULA");

        crdMaster.periodDays        = JsonRecords.getIntOrZero(jsonObject, "PERIODDAYS");
        crdMaster.periods          = JsonRecords.getIntOrZero(jsonObject, "PERIODS");
        crdMaster.periodOrder      = JsonRecords.getIntOrZero(jsonObject, "PERIODORDER");
        crdMaster.periodAvgCalcInd  = JsonRecords.getStringOrEmpty(jsonObject, "PERIODAVGCALCIND");
        crdMaster.allowBackorders    = JsonRecords.getStringOrEmpty(jsonObject, "ALLOWBACKORDERS");
        crdMaster.ordersEmail       = JsonRecords.getStringOrEmpty(jsonObject, "ORDERSEMAIL");
        crdMaster.transporter       = JsonRecords.getStringOrEmpty(jsonObject, "TRANSPORTER");

        crdMaster.beeExpDate       = JsonRecords.getStringOrEmpty(jsonObject, "BEEEXPDATE");
        crdMaster.beeScore         = JsonRecords.getStringOrEmpty(jsonObject, "BEESCORE");
        crdMaster.bee              = JsonRecords.getStringOrEmpty(jsonObject, "BEE");
        crdMaster.holdingAccount    = JsonRecords.getStringOrEmpty(jsonObject, "HOLDINGACCOUNT");
        crdMaster.xpcVendorCode      = JsonRecords.getStringOrEmpty(jsonObject, "XPCVENDORCODE");

        crdMaster.buyGroupAccNo     = JsonRecords.getStringOrEmpty(jsonObject, "BUYGROUPACCNO");
        crdMaster.orderMandatory    = JsonRecords.getStringOrEmpty(jsonObject, "ORDERMANDATORY");
        crdMaster.bcPriceIncr       = JsonRecords.getStringOrEmpty(jsonObject, "BCPRICEINCR");
        crdMaster.bcAdjFactor       = JsonRecords.getStringOrEmpty(jsonObject, "BCADJFACTOR");
        crdMaster.bcAdjFrom         = JsonRecords.getStringOrEmpty(jsonObject, "BCADJFROM");
        crdMaster.bcAdjTo           = JsonRecords.getStringOrEmpty(jsonObject, "BCADJTO");
        crdMaster.contraDebAccount   = JsonRecords.getStringOrEmpty(jsonObject, "CONTRADEBACCOUNT");
        crdMaster.dcSupplier        = JsonRecords.getStringOrEmpty(jsonObject, "DCSUPPLIER");
        crdMaster.destCo            = JsonRecords.getStringOrEmpty(jsonObject, "DESTCO");
        crdMaster.destBranch        = JsonRecords.getStringOrEmpty(jsonObject, "DESTBRANCH");

        crdMaster.debAccount        = JsonRecords.getStringOrEmpty(jsonObject, "DEBACCOUNT");
        crdMaster.crdSelItems       = JsonRecords.getStringOrEmpty(jsonObject, "CRDSELITEMS");
        crdMaster.billToAccount     = JsonRecords.getStringOrEmpty(jsonObject, "BILLTOACCOUNT");
        crdMaster.partialOrders     = JsonRecords.getStringOrEmpty(jsonObject, "PARTIALORDERS");
        crdMaster.glNo              = JsonRecords.getStringOrEmpty(jsonObject, "GLNO");
        return crdMaster;
    }

    /**
     * Builds a cage from its record. Its stamp fields use the mixed-case keys DTODate, DTOTime,
     * DTOUser and DTOMacID, which must keep that spelling.
     */
    public static Cage toCage(JsonObject jsonObject){
        final Cage cage = new Cage();
        final int   recId                 = JsonRecords.getIntOrZero(jsonObject, "RECID");

        cage.company     = JsonRecords.getStringOrEmpty(jsonObject, "CO");
        cage.branch      = JsonRecords.getStringOrEmpty(jsonObject, "BRANCH");
        cage.cageCode    = JsonRecords.getStringOrEmpty(jsonObject, "CAGECODE");
        cage.description = JsonRecords.getStringOrEmpty(jsonObject, "DESCRIPTION");
        cage.netPrinter  = JsonRecords.getStringOrEmpty(jsonObject, "NETPRINTER");
        cage.cageType    = JsonRecords.getStringOrEmpty(jsonObject, "CAGETYPE");
        cage.dtoDate     = JsonRecords.getStringOrEmpty(jsonObject, "DTODate");
        cage.dtoTime     = JsonRecords.getStringOrEmpty(jsonObject, "DTOTime");
        cage.dtoUser     = JsonRecords.getStringOrEmpty(jsonObject, "DTOUser");
        cage.dtoMacId    = JsonRecords.getStringOrEmpty(jsonObject, "DTOMacID");
        return cage;
    }

    /**
     * Builds a user group, or returns null for a null record. It reads the same permission, tender
     * and limit keys as toUser, so a group and a user share one layout for these. A group carries
     * no email, cell number or last-login fields.
     */
    public static UserGroup toUserGroup(JsonObject jsonObject) {
        if (jsonObject == null)
            return null;

        UserGroup userGroup = new UserGroup();
        userGroup.company = JsonRecords.getStringOrEmpty(jsonObject, "CO");
        userGroup.userGroup = JsonRecords.getStringOrEmpty(jsonObject, "USERGROUP");
        userGroup.groupDesc = JsonRecords.getStringOrEmpty(jsonObject, "GROUPDESC");
        String    groupType = JsonRecords.getStringOrEmpty(jsonObject, "GROUPTYPE");
        String    allowSaleGroup = JsonRecords.getStringOrEmpty(jsonObject, "ALLOWSALEGROUP");
        String    blockSaleGroup = JsonRecords.getStringOrEmpty(jsonObject, "BLOCKSALEGROUP");
        userGroup.allowViewCost     = JsonRecords.getStringOrEmpty(jsonObject, "ALLOWVIEWCOST");
        userGroup.allowViewProfit   = JsonRecords.getStringOrEmpty(jsonObject, "ALLOWVIEWPROFIT");
        userGroup.allowCash         = JsonRecords.getStringOrEmpty(jsonObject, "ALLOWCASH");
        userGroup.allowCheques      = JsonRecords.getStringOrEmpty(jsonObject, "ALLOWCHEQUES");
        userGroup.allowCreditCards  = JsonRecords.getStringOrEmpty(jsonObject, "ALLOWCREDITCARDS");
        userGroup.allowVouchers     = JsonRecords.getStringOrEmpty(jsonObject, "ALLOWVOUCHERS");
        userGroup.allowTransfers    = JsonRecords.getStringOrEmpty(jsonObject, "ALLOWTRANSFERS");
        userGroup.allowTenderType1  = JsonRecords.getStringOrEmpty(jsonObject, "ALLOWTENDERTYPE1");
        userGroup.allowTenderType2  = JsonRecords.getStringOrEmpty(jsonObject, "ALLOWTENDERTYPE2");
        userGroup.allowTenderType3  = JsonRecords.getStringOrEmpty(jsonObject, "ALLOWTENDERTYPE3");
        userGroup.allowTenderType4  = JsonRecords.getStringOrEmpty(jsonObject, "ALLOWTENDERTYPE4");

        userGroup.tenderType1 = JsonRecords.getStringOrEmpty(jsonObject, "TENDERTYPE1");
        userGroup.tenderType2 = JsonRecords.getStringOrEmpty(jsonObject, "TENDERTYPE2");
        userGroup.tenderType3 = JsonRecords.getStringOrEmpty(jsonObject, "TENDERTYPE3");
        userGroup.tenderType4 = JsonRecords.getStringOrEmpty(jsonObject, "TENDERTYPE4");

        userGroup.tenderForm1 = JsonRecords.getStringOrEmpty(jsonObject, "TENDERFORM1");
        userGroup.tenderForm2 = JsonRecords.getStringOrEmpty(jsonObject, "TENDERFORM2");
        userGroup.tenderForm3 = JsonRecords.getStringOrEmpty(jsonObject, "TENDERFORM3");
        userGroup.tenderForm4 = JsonRecords.getStringOrEmpty(jsonObject, "TENDERFORM4");


        final Date today = new Date();
        AppGlobals.dateTimeFormat.format(today);
        userGroup.profitCalcCost = JsonRecords.getStringOrEmpty(jsonObject, "PROFITCALCCOST");
        userGroup.limitCash         = JsonRecords.getDoubleOrZero(jsonObject, "LIMITCASH");          // Transactions
        userGroup.limitCheques      = JsonRecords.getDoubleOrZero(jsonObject, "LIMITCHEQUES");
        userGroup.limitCreditCards  = JsonRecords.getDoubleOrZero(jsonObject, "LIMITCREDITCARDS");
        userGroup.limitVouchers     = JsonRecords.getDoubleOrZero(jsonObject, "LIMITVOUCHERS");
        userGroup.limitTransfers    = JsonRecords.getDoubleOrZero(jsonObject, "LIMITTRANSFERS");
        userGroup.limitTenderType1  = JsonRecords.getDoubleOrZero(jsonObject, "LIMITTENDERTYPE1");
        userGroup.limitTenderType2  = JsonRecords.getDoubleOrZero(jsonObject, "LIMITTENDERTYPE2");
        userGroup.limitTenderType3  = JsonRecords.getDoubleOrZero(jsonObject, "LIMITTENDERTYPE3");
        userGroup.limitTenderType4  = JsonRecords.getDoubleOrZero(jsonObject, "LIMITTENDERTYPE4");
        return userGroup;
    }

    /**
     * Builds a creditor transaction, or returns null for a null record. Unlike the other mappers,
     * most keys here are mixed case with irregular capitals, such as Previouspost, TargetdocType
     * and Gltrace. Each one must stay spelled exactly as written.
     */
    public static CreditorTransaction toSupplierTransaction(JsonObject jsonObject) {
        if (jsonObject == null)
            return null;

        CreditorTransaction suppTrans = new CreditorTransaction();
        suppTrans.company          = JsonRecords.getStringOrEmpty(jsonObject, "CO");
        suppTrans.branch           = JsonRecords.getStringOrEmpty(jsonObject, "BRANCH");
        suppTrans.account          = JsonRecords.getStringOrEmpty(jsonObject, "ACCOUNT");
        suppTrans.rebateCode       = JsonRecords.getStringOrEmpty(jsonObject, "RebateCode");
        suppTrans.dtoDate          = JsonRecords.getStringOrEmpty(jsonObject, "DTODate");
        suppTrans.dtoTime          = JsonRecords.getStringOrEmpty(jsonObject, "DTOTime");
        suppTrans.dtoUser          = JsonRecords.getStringOrEmpty(jsonObject, "DTOUser");
        suppTrans.dtoMacId         = JsonRecords.getStringOrEmpty(jsonObject, "DTOMacID");
        suppTrans.ap               = JsonRecords.getIntOrZero(jsonObject, "AP");
        // DCurr, DOver and D030 through D180 are each read as a double from their own key. Nothing
        // here sums them or checks them against Amount or Balance.
        suppTrans.dCurr            = JsonRecords.getDoubleOrZero(jsonObject, "DCurr");
        suppTrans.dOver            = JsonRecords.getDoubleOrZero(jsonObject, "DOver");
        suppTrans.d030             = JsonRecords.getDoubleOrZero(jsonObject, "D030");
        suppTrans.d060             = JsonRecords.getDoubleOrZero(jsonObject, "D060");
        suppTrans.d090             = JsonRecords.getDoubleOrZero(jsonObject, "D090");
        suppTrans.d120             = JsonRecords.getDoubleOrZero(jsonObject, "D120");
        suppTrans.d150             = JsonRecords.getDoubleOrZero(jsonObject, "D150");
        suppTrans.d180             = JsonRecords.getDoubleOrZero(jsonObject, "D180");
        suppTrans.subAccount       = JsonRecords.getStringOrEmpty(jsonObject, "SubAccount");
        suppTrans.sourceBranch     = JsonRecords.getStringOrEmpty(jsonObject, "SourceBranch");
        suppTrans.tranDate         = JsonRecords.getStringOrEmpty(jsonObject, "TranDate");
        suppTrans.docType          = JsonRecords.getStringOrEmpty(jsonObject, "DocType");
        suppTrans.docNo            = JsonRecords.getStringOrEmpty(jsonObject, "DocNo");
        suppTrans.reference        = JsonRecords.getStringOrEmpty(jsonObject, "Reference");
        suppTrans.txTp             = JsonRecords.getStringOrEmpty(jsonObject, "TxTp");
        suppTrans.details          = JsonRecords.getStringOrEmpty(jsonObject, "Details");
        suppTrans.drCr             = JsonRecords.getStringOrEmpty(jsonObject, "DrCr");
        suppTrans.vatCode          = JsonRecords.getStringOrEmpty(jsonObject, "VATCode");
        suppTrans.baseDocType      = JsonRecords.getStringOrEmpty(jsonObject, "BaseDocType");
        suppTrans.baseDocNo        = JsonRecords.getStringOrEmpty(jsonObject, "BaseDocNo");
        suppTrans.baseDocDate      = JsonRecords.getStringOrEmpty(jsonObject, "BaseDocDate");
        suppTrans.termCode         = JsonRecords.getStringOrEmpty(jsonObject, "TermCode");
        suppTrans.paymentDue       = JsonRecords.getStringOrEmpty(jsonObject, "PaymentDue");
        suppTrans.paymentMethod    = JsonRecords.getStringOrEmpty(jsonObject, "PaymentMethod");
        suppTrans.paymentRef       = JsonRecords.getStringOrEmpty(jsonObject, "PaymentRef");
        suppTrans.paymentStatus    = JsonRecords.getStringOrEmpty(jsonObject, "PaymentStatus");
        suppTrans.previousPost     = JsonRecords.getStringOrEmpty(jsonObject, "Previouspost");
        suppTrans.targetDocType    = JsonRecords.getStringOrEmpty(jsonObject, "TargetdocType");
        suppTrans.targetDocNo      = JsonRecords.getStringOrEmpty(jsonObject, "TargetDocNo");
        suppTrans.paymentDate      = JsonRecords.getStringOrEmpty(jsonObject, "PaymentDate");
        suppTrans.notepad          = JsonRecords.getStringOrEmpty(jsonObject, "Notepad");
        suppTrans.paymentBank      = JsonRecords.getStringOrEmpty(jsonObject, "PaymentBank");
        suppTrans.postingDate      = JsonRecords.getStringOrEmpty(jsonObject, "PostingDate");
        suppTrans.productionDate   = JsonRecords.getStringOrEmpty(jsonObject, "ProductionDate");
        suppTrans.reasonCode       = JsonRecords.getStringOrEmpty(jsonObject, "ReasonCode");
        // Document and trace numbers are read as ints, and the amounts, rates and percentages
        // below as doubles.
        suppTrans.allocNo          = JsonRecords.getIntOrZero(jsonObject, "AllocNo");
        suppTrans.rebateNo         = JsonRecords.getIntOrZero(jsonObject, "RebateNo");
        suppTrans.glTrace          = JsonRecords.getIntOrZero(jsonObject, "Gltrace");
        suppTrans.txNo             = JsonRecords.getIntOrZero(jsonObject, "TxNo");
        suppTrans.rebatePerc       = JsonRecords.getDoubleOrZero(jsonObject, "RebatePerc");
        suppTrans.amount           = JsonRecords.getDoubleOrZero(jsonObject, "Amount");
        suppTrans.vatAmount        = JsonRecords.getDoubleOrZero(jsonObject, "VATAmount");
        suppTrans.vatRate          = JsonRecords.getDoubleOrZero(jsonObject, "VATRate");
        suppTrans.balance          = JsonRecords.getDoubleOrZero(jsonObject, "Balance");
        suppTrans.discount         = JsonRecords.getDoubleOrZero(jsonObject, "Discount");
        suppTrans.discVatRate      = JsonRecords.getDoubleOrZero(jsonObject, "DiscVATRate");
        suppTrans.discVatAmount    = JsonRecords.getDoubleOrZero(jsonObject, "DiscVATAmount");
        // PAIDAMOUNT, GRVDATE and GRVNO are upper case, unlike the other keys of this record, and
        // are kept as written.
        suppTrans.paidAmount       = JsonRecords.getDoubleOrZero(jsonObject, "PAIDAMOUNT");
        suppTrans.grvDate         = JsonRecords.getStringOrEmpty(jsonObject, "GRVDATE");
        suppTrans.grvNo      = JsonRecords.getIntOrZero(jsonObject, "GRVNO");
        return suppTrans;
    }
}
