package unnamed;

import com.google.gson.JsonObject;

/**
 * Static parsers, one per record type, each copying fields from a Gson JsonObject into a model
 * object by key. Keys must match the payload exactly as spelt, and the casing differs between
 * record types. Some parsers return null for a null object; the others pass the object to
 * JsonFields unchecked.
 */
public abstract class RecordParsers {
    /**
     * The DTO date, time, user and machine id land in notes, owner, status and category. Callers
     * must read those fields, not the similarly named keys.
     */
    public static TextRecord3 parseStockCageLink(JsonObject obj) {
        TextRecord3 cageItem = new TextRecord3();
        JsonFields.getIntOrZero(obj, "RECID");
        cageItem.primaryText = JsonFields.getStringOrEmpty(obj, "CO");
        cageItem.secondaryText = JsonFields.getStringOrEmpty(obj, "BRANCH");
        cageItem.label = JsonFields.getStringOrEmpty(obj, "CAGECODE");
        cageItem.detail = JsonFields.getStringOrEmpty(obj, "DESCRIPTION1");
        // kind holds the stock code and title holds the link code.
        cageItem.kind = JsonFields.getStringOrEmpty(obj, "STOCKCODE");
        cageItem.title = JsonFields.getStringOrEmpty(obj, "LINKCODE");
        cageItem.notes = JsonFields.getStringOrEmpty(obj, "DTODate");
        cageItem.owner = JsonFields.getStringOrEmpty(obj, "DTOTime");
        cageItem.status = JsonFields.getStringOrEmpty(obj, "DTOUser");
        cageItem.category = JsonFields.getStringOrEmpty(obj, "DTOMacID");
        return cageItem;
    }

    /**
     * No null check: a null object goes straight to JsonFields.
     */
    public static ShiftRecord parseShift(JsonObject obj) {
        ShiftRecord shift = new ShiftRecord();
        shift.recordId = JsonFields.getIntOrZero(obj, "RECID");
        shift.company = JsonFields.getStringOrEmpty(obj, "CO");
        shift.branch = JsonFields.getStringOrEmpty(obj, "BRANCH");
        shift.userCode = JsonFields.getStringOrEmpty(obj, "USERCODE");
        shift.shiftDateStart = JsonFields.getStringOrEmpty(obj, "SHIFTDATE_START");
        shift.shiftDateEnd = JsonFields.getStringOrEmpty(obj, "SHIFTDATE_END");
        shift.shiftTimeStart = JsonFields.getStringOrEmpty(obj, "SHIFTTIME_START");
        shift.shiftTimeEnd = JsonFields.getStringOrEmpty(obj, "SHIFTTIME_END");
        shift.dto = JsonFields.getStringOrEmpty(obj, "DTO");
        return shift;
    }

    /**
     * Keys here are mixed case ("StockCode", "SaleQty"), unlike the all-caps keys of most other
     * parsers. Period, DayNo and Units are read as ints into count, index and flags; every
     * quantity and amount is read as a double.
     */
    public static SerializableRecord parseStockSales(JsonObject obj) {
        SerializableRecord stats = new SerializableRecord();
        JsonFields.getIntOrZero(obj, "RECID");
        stats.label = JsonFields.getStringOrEmpty(obj, "CO");
        stats.code = JsonFields.getStringOrEmpty(obj, "BRANCH");
        stats.note = JsonFields.getStringOrEmpty(obj, "StockCode");
        stats.reference = JsonFields.getStringOrEmpty(obj, "LinkCode");
        // count holds the period and index holds the day number.
        stats.count = JsonFields.getIntOrZero(obj, "Period");
        stats.index  = JsonFields.getIntOrZero(obj, "DayNo");

        stats.saleQty = JsonFields.getDoubleOrZero(obj, "SaleQty");
        stats.saleCostex = JsonFields.getDoubleOrZero(obj, "SaleCostex");
        stats.saleExcl = JsonFields.getDoubleOrZero(obj, "SaleExcl");
        stats.rebateExcl = JsonFields.getDoubleOrZero(obj, "RebateExcl");
        stats.linkQty = JsonFields.getDoubleOrZero(obj, "LinkQty");
        stats.onhand = JsonFields.getDoubleOrZero(obj, "Onhand");
        stats.grvQty = JsonFields.getDoubleOrZero(obj, "GrvQty");
        stats.grvLinkQty = JsonFields.getDoubleOrZero(obj, "GrvLinkQty");
        stats.grvTotalExcl = JsonFields.getDoubleOrZero(obj, "GrvTotalExcl");
        stats.grvRebAmnt = JsonFields.getDoubleOrZero(obj, "GrvRebAmnt");
        stats.returnQty = JsonFields.getDoubleOrZero(obj, "ReturnQty");
        stats.returnCostex = JsonFields.getDoubleOrZero(obj, "ReturnCostex");
        stats.returnExcl = JsonFields.getDoubleOrZero(obj, "ReturnExcl");
        stats.promoQty = JsonFields.getDoubleOrZero(obj, "PromoQty");
        stats.promoLinkQty = JsonFields.getDoubleOrZero(obj, "PromoLinkQty");
        stats.promoCost = JsonFields.getDoubleOrZero(obj, "PromoCost");
        stats.promoSale = JsonFields.getDoubleOrZero(obj, "PromoSale");

        stats.interQty = JsonFields.getDoubleOrZero(obj, "InterQty");
        stats.interLinkQty = JsonFields.getDoubleOrZero(obj, "InterLinkQty");
        stats.interCost = JsonFields.getDoubleOrZero(obj, "InterCost");
        stats.interSale = JsonFields.getDoubleOrZero(obj, "InterSale");
        // Units is read as an int, not a double like the quantities above.
        stats.flags = JsonFields.getIntOrZero(obj, "Units");


        return stats;
    }

    /**
     * Same target type as parseGlAccountCode, but code comes from "CATEGORY0" instead of "CODE".
     * This variant has no null check.
     */
    public static GlAccountRecord parseGlAccount2(JsonObject obj) {
        GlAccountRecord glAccount = new GlAccountRecord();
        JsonFields.getIntOrZero(obj, "RECID");
        glAccount.company = JsonFields.getStringOrEmpty(obj, "CO");
        glAccount.code = JsonFields.getStringOrEmpty(obj, "CATEGORY0");
        glAccount.description = JsonFields.getStringOrEmpty(obj, "DESCRIPTION");
        glAccount.glAccountNo = JsonFields.getStringOrEmpty(obj, "GLACCNO");
        glAccount.glSubAccountNo = JsonFields.getStringOrEmpty(obj, "GLSUBACCNO");
        glAccount.glPostGroupCode = JsonFields.getStringOrEmpty(obj, "GLPOSTGROUPCODE");
        return glAccount;
    }

    /**
     * Returns null for a null object, so callers must check before use.
     */
    public static VipCategory parseVipCategory(JsonObject jsonObject) {
        if (jsonObject != null) {
            VipCategory vipCategory = new VipCategory();
            vipCategory.company = "";
            vipCategory.catCode = "";
            vipCategory.description = "";
            vipCategory.dtoDate = "";
            vipCategory.dtoTime = "";
            vipCategory.dtoUser = "";
            vipCategory.dtoMacId = "";
            // Only the keys below are read; VIPCatCode lands in catCode.
            vipCategory.company = JsonFields.getStringOrEmpty(jsonObject, "CO");
            vipCategory.description = JsonFields.getStringOrEmpty(jsonObject, "DESCRIPTION");
            vipCategory.catCode = JsonFields.getStringOrEmpty(jsonObject, "VIPCatCode");
            vipCategory.dtoDate = JsonFields.getStringOrEmpty(jsonObject, "DTODate");
            vipCategory.dtoTime = JsonFields.getStringOrEmpty(jsonObject, "DTOTime");
            vipCategory.dtoUser = JsonFields.getStringOrEmpty(jsonObject, "DTOUser");
            vipCategory.dtoMacId = JsonFields.getStringOrEmpty(jsonObject, "DTOMacID");
            return vipCategory;
        } else {
            return null;
        }
    }

    /**
     * Returns null for a null object. On a KeyedRecord, name holds the company code, label the
     * description, description the suburb and notes the telephone.
     */
    public static KeyedRecord parseDeliveryZone(JsonObject object) {
        if (object != null) {
            KeyedRecord debitArea = new KeyedRecord();
            debitArea.name = JsonFields.getStringOrEmpty(object, "CO");
            debitArea.code = JsonFields.getStringOrEmpty(object, "AREACODE");
            // Older records carry the area code under "AREA"
            if (debitArea.code.isEmpty()) {
                // Consulted only when AREACODE yields an empty string, so a non-empty AREACODE
                // always wins.
                debitArea.code = JsonFields.getStringOrEmpty(object, "AREA");
            }

            debitArea.label = JsonFields.getStringOrEmpty(object, "DESCRIPTION");
            debitArea.description = JsonFields.getStringOrEmpty(object, "SUBURB");
            debitArea.notes = JsonFields.getStringOrEmpty(object, "TELEPHONE");
            // extra and source hold the box and street postcodes.
            debitArea.extra = JsonFields.getStringOrEmpty(object, "POSTCODEBOX");
            debitArea.source = JsonFields.getStringOrEmpty(object, "POSTCODESTR");
            // The delivery charges are read as floats: scale holds the exclusive charge and weight
            // the inclusive one.
            debitArea.scale = JsonFields.getFloatOrZero(object, "DELCHARGEEXCL");
            debitArea.weight = JsonFields.getFloatOrZero(object, "DELCHARGEINCL");
            return debitArea;
        } else {
            return null;
        }
    }

    /**
     * Returns null for a null object. Here code comes from "CODE"; compare parseGlAccount2, which
     * uses "CATEGORY0".
     */
    public static GlAccountRecord parseGlAccountCode(JsonObject o) {
        if (o != null) {
            GlAccountRecord glAccount = new GlAccountRecord();
            JsonFields.getIntOrZero(o, "RECID");
            glAccount.company = JsonFields.getStringOrEmpty(o, "CO");
            glAccount.code = JsonFields.getStringOrEmpty(o, "CODE");
            glAccount.description = JsonFields.getStringOrEmpty(o, "DESCRIPTION");
            glAccount.glAccountNo = JsonFields.getStringOrEmpty(o, "GLACCNO");
            glAccount.glSubAccountNo = JsonFields.getStringOrEmpty(o, "GLSUBACCNO");
            glAccount.glPostGroupCode = JsonFields.getStringOrEmpty(o, "GLPOSTGROUPCODE");
            return glAccount;
        } else {
            return null;
        }
    }

    /**
     * Returns null for a null object. Keys are mixed case ("VIPNo", "EMail", "DTOMacID") and must
     * stay as spelt. VIPNo is read as an int; everything else is a string.
     */
    public static VipMember parseVipMember(JsonObject jsonObject) {
        if (jsonObject != null) {
            VipMember vipMember = new VipMember();
            vipMember.company = JsonFields.getStringOrEmpty(jsonObject, "CO");
            vipMember.vipNo = JsonFields.getIntOrZero(jsonObject, "VIPNo");
            vipMember.sourceBranch = JsonFields.getStringOrEmpty(jsonObject, "SourceBranch");
            vipMember.vipCardNo = JsonFields.getStringOrEmpty(jsonObject, "VIPCardNo");
            vipMember.name = JsonFields.getStringOrEmpty(jsonObject, "Name");
            vipMember.title = JsonFields.getStringOrEmpty(jsonObject, "Title");
            vipMember.address1 = JsonFields.getStringOrEmpty(jsonObject, "Address1");
            vipMember.address2 = JsonFields.getStringOrEmpty(jsonObject, "Address2");
            vipMember.address3 = JsonFields.getStringOrEmpty(jsonObject, "Address3");
            vipMember.address4 = JsonFields.getStringOrEmpty(jsonObject, "Address4");
            vipMember.postCode = JsonFields.getStringOrEmpty(jsonObject, "PostCode");
            vipMember.cellNo = JsonFields.getStringOrEmpty(jsonObject, "CellNo");
            vipMember.telephone = JsonFields.getStringOrEmpty(jsonObject, "Telephone");
            vipMember.email = JsonFields.getStringOrEmpty(jsonObject, "EMail");
            vipMember.dateJoined = JsonFields.getStringOrEmpty(jsonObject, "DateJoined");
            vipMember.birthDate = JsonFields.getStringOrEmpty(jsonObject, "BirthDate");
            vipMember.idNo = JsonFields.getStringOrEmpty(jsonObject, "IDNo");
            vipMember.gender = JsonFields.getStringOrEmpty(jsonObject, "Gender");
            vipMember.status = JsonFields.getStringOrEmpty(jsonObject, "Status");
            vipMember.vipCatCode = JsonFields.getStringOrEmpty(jsonObject, "VIPCatCode");
            vipMember.vipPackCode = JsonFields.getStringOrEmpty(jsonObject, "VIPPackCode");
            vipMember.vipGradeCode = JsonFields.getStringOrEmpty(jsonObject, "VIPGradeCode");
            vipMember.debAccount = JsonFields.getStringOrEmpty(jsonObject, "DEBAccount");
            vipMember.dtoDate = JsonFields.getStringOrEmpty(jsonObject, "DTODate");
            vipMember.dtoTime = JsonFields.getStringOrEmpty(jsonObject, "DTOTime");
            vipMember.dtoUser = JsonFields.getStringOrEmpty(jsonObject, "DTOUser");
            vipMember.dtoMacId = JsonFields.getStringOrEmpty(jsonObject, "DTOMacID");
            vipMember.vendorCardNo = JsonFields.getStringOrEmpty(jsonObject, "VendorCardNo");
            vipMember.area = JsonFields.getStringOrEmpty(jsonObject, "Area");
            vipMember.suburb = JsonFields.getStringOrEmpty(jsonObject, "Suburb");
            vipMember.memberPswd = JsonFields.getStringOrEmpty(jsonObject, "MemberPswd");
            return vipMember;
        } else {
            return null;
        }
    }

    /**
     * No null check, unlike the other debtor parsers.
     */
    public static DebBalance parseDebtorAgeing(JsonObject jsonObject) {
        DebBalance balance = new DebBalance();
        balance.company = JsonFields.getStringOrEmpty(jsonObject, "CO");
        balance.branch = JsonFields.getStringOrEmpty(jsonObject, "BRANCH");
        balance.account = JsonFields.getStringOrEmpty(jsonObject, "ACCOUNT");
        balance.debtorType = JsonFields.getStringOrEmpty(jsonObject, "DEBTORTYPE");
        // Every key in this method is upper-cased before lookup. The names actually requested are
        // "DTODATE", "DTOMACID", "DCURR", "DOVER", "BOVER" and so on, not the mixed-case DTO keys
        // read elsewhere.
        balance.dtoDate = JsonFields.getStringOrEmpty(jsonObject, "DTODate".toUpperCase());
        balance.dtoTime = JsonFields.getStringOrEmpty(jsonObject, "DTOTime".toUpperCase());
        balance.dtoUser = JsonFields.getStringOrEmpty(jsonObject, "DTOUser".toUpperCase());
        balance.dtoMacId = JsonFields.getStringOrEmpty(jsonObject, "DTOMacID".toUpperCase());
        // AP is read as an int; all ageing buckets below are doubles.
        balance.ap = JsonFields.getIntOrZero(jsonObject, "AP".toUpperCase());
        balance.dCurr = JsonFields.getDoubleOrZero(jsonObject, "DCurr".toUpperCase());
        balance.dOver = JsonFields.getDoubleOrZero(jsonObject, "Dover".toUpperCase());
        balance.pdc = JsonFields.getDoubleOrZero(jsonObject, "PDC".toUpperCase());
        // The D and B bucket keys are already upper case, so toUpperCase leaves them as written.
        balance.d030 = JsonFields.getDoubleOrZero(jsonObject, "D030".toUpperCase());
        balance.d060 = JsonFields.getDoubleOrZero(jsonObject, "D060".toUpperCase());
        balance.d090 = JsonFields.getDoubleOrZero(jsonObject, "D090".toUpperCase());
        balance.d120 = JsonFields.getDoubleOrZero(jsonObject, "D120".toUpperCase());
        balance.d150 = JsonFields.getDoubleOrZero(jsonObject, "D150".toUpperCase());
        balance.d180 = JsonFields.getDoubleOrZero(jsonObject, "D180".toUpperCase());
        balance.bCurr = JsonFields.getDoubleOrZero(jsonObject, "BCurr".toUpperCase());
        balance.bOver = JsonFields.getDoubleOrZero(jsonObject, "Bover".toUpperCase());
        balance.b030 = JsonFields.getDoubleOrZero(jsonObject, "B030".toUpperCase());
        balance.b060 = JsonFields.getDoubleOrZero(jsonObject, "B060".toUpperCase());
        balance.b090 = JsonFields.getDoubleOrZero(jsonObject, "B090".toUpperCase());
        balance.b120 = JsonFields.getDoubleOrZero(jsonObject, "B120".toUpperCase());
        balance.b150 = JsonFields.getDoubleOrZero(jsonObject, "B150".toUpperCase());
        balance.b180 = JsonFields.getDoubleOrZero(jsonObject, "B180".toUpperCase());
        return balance;
    }

    /**
     * No null check. On an ApnKey, name holds the company code, type the food-link flag, mmsc the
     * department code, proxy the description and apn the level-1 category.
     */
    public static ApnKey parseDepartment(JsonObject departmentObject) {
        ApnKey apnKey = new ApnKey();
        JsonFields.getIntOrZero(departmentObject, "RECID");
        apnKey.name = JsonFields.getStringOrEmpty(departmentObject, "CO");
        apnKey.type = JsonFields.getStringOrEmpty(departmentObject, "FOODLINK");
        apnKey.mmsc = JsonFields.getStringOrEmpty(departmentObject, "DEPTCODE");
        apnKey.proxy = JsonFields.getStringOrEmpty(departmentObject, "DESCRIPTION");
        apnKey.apn = JsonFields.getStringOrEmpty(departmentObject, "CATEGORY1");
        return apnKey;
    }

    /**
     * Returns null for a null object. startDate and endDate hold the DTO date and time, region the
     * DTO user and branch the machine id. lineNumber, quantity and jobId hold SEQNO, LEVEL and
     * MAXLEVEL, read as ints.
     */
    public static TaskKey parseHierarchyLevel(JsonObject object) {
        if (object != null) {
            TaskKey taskKey = new TaskKey();
            taskKey.companyCode = "";
            taskKey.taskId = "";
            taskKey.siteCode = "";
            taskKey.startDate = "";
            taskKey.endDate = "";
            taskKey.region = "";
            taskKey.branch = "";
            taskKey.companyCode = JsonFields.getStringOrEmpty(object, "CO");
            taskKey.siteCode = JsonFields.getStringOrEmpty(object, "DESCRIPTION");
            // taskId holds the level code and siteCode the description.
            taskKey.taskId = JsonFields.getStringOrEmpty(object, "CODE");
            taskKey.startDate = JsonFields.getStringOrEmpty(object, "DTODate");
            taskKey.endDate = JsonFields.getStringOrEmpty(object, "DTOTime");
            taskKey.region = JsonFields.getStringOrEmpty(object, "DTOUser");
            taskKey.branch = JsonFields.getStringOrEmpty(object, "DTOMacID");
            taskKey.lineNumber = JsonFields.getIntOrZero(object, "SEQNO");
            taskKey.quantity = JsonFields.getIntOrZero(object, "LEVEL");
            taskKey.jobId = JsonFields.getIntOrZero(object, "MAXLEVEL");
            return taskKey;
        } else {
            return null;
        }
    }

    /**
     * Returns null for a null object. Keys must match as spelt: "Name" is mixed case among
     * upper-case keys, and the phone keys use "TELPHONE" without the E.
     */
    public static DebContact parseDebtorContact(JsonObject o) {
        if (o != null) {
            DebContact contact = new DebContact();
            contact.company = JsonFields.getStringOrEmpty(o, "CO");
            contact.branch = JsonFields.getStringOrEmpty(o, "BRANCH");
            contact.account = JsonFields.getStringOrEmpty(o, "ACCOUNT");
            contact.debtorType = JsonFields.getStringOrEmpty(o, "DEBTORTYPE");
            contact.title = JsonFields.getStringOrEmpty(o, "TITLE");
            // Mixed case, unlike the neighbouring upper-case keys.
            contact.name = JsonFields.getStringOrEmpty(o, "Name");
            contact.surname = JsonFields.getStringOrEmpty(o, "SURNAME");
            contact.birthday = JsonFields.getStringOrEmpty(o, "BIRTHDAY");
            contact.designation = JsonFields.getStringOrEmpty(o, "DESIGNATION");
            contact.resTelCode1 = JsonFields.getStringOrEmpty(o, "RESTELCODE1");
            contact.resTelephone1 = JsonFields.getStringOrEmpty(o, "RESTELPHONE1");
            contact.resTelCode2 = JsonFields.getStringOrEmpty(o, "RESTELCODE2");
            contact.resTelephone2 = JsonFields.getStringOrEmpty(o, "RESTELPHONE2");
            contact.bizTelCode1 = JsonFields.getStringOrEmpty(o, "BIZTELCODE1");
            contact.bizTelephone1 = JsonFields.getStringOrEmpty(o, "BIZTELPHONE1");
            contact.cellPhone = JsonFields.getStringOrEmpty(o, "CELLPHONE");
            contact.bizFaxCode1 = JsonFields.getStringOrEmpty(o, "BIZFAXCODE1");
            contact.bizFax = JsonFields.getStringOrEmpty(o, "BIZFAX");
            contact.department = JsonFields.getStringOrEmpty(o, "DEPARTMENT");
            contact.email = JsonFields.getStringOrEmpty(o, "EMAIL");
            contact.website = JsonFields.getStringOrEmpty(o, "WEBSITE");
            contact.telephone = JsonFields.getStringOrEmpty(o, "TELPHONE");
            contact.fax = JsonFields.getStringOrEmpty(o, "FAX");
            // The mail, SMS and WhatsApp preference keys from here on are mixed case.
            contact.mailStmt = JsonFields.getStringOrEmpty(o, "MailStmt");
            contact.mailInv = JsonFields.getStringOrEmpty(o, "MailInv");
            contact.mailOtp = JsonFields.getStringOrEmpty(o, "MailOTP");
            contact.smsOtp = JsonFields.getStringOrEmpty(o, "SMSOTP");
            contact.status = JsonFields.getStringOrEmpty(o, "Status");
            // PrtySeq is the only int in this record.
            contact.prtySeq = JsonFields.getIntOrZero(o, "PrtySeq");
            contact.smsTxans = JsonFields.getStringOrEmpty(o, "SMSTxans");
            contact.smsMarketing = JsonFields.getStringOrEmpty(o, "SMSMarketing");
            contact.whatsAppStmt = JsonFields.getStringOrEmpty(o, "WhatsAppStmt");
            contact.whatsAppTxans = JsonFields.getStringOrEmpty(o, "WhatsAppTxans");
            contact.whatsAppOtp = JsonFields.getStringOrEmpty(o, "WhatsAppOTP");
            contact.whatsAppMarketing = JsonFields.getStringOrEmpty(o, "WhatsAppMarketing");
            contact.dtoDate = JsonFields.getStringOrEmpty(o, "DTODate");
            contact.dtoTime = JsonFields.getStringOrEmpty(o, "DTOTime");
            contact.dtoUser = JsonFields.getStringOrEmpty(o, "DTOUser");
            contact.dtoMacId = JsonFields.getStringOrEmpty(o, "DTOMacID");
            return contact;
        } else {
            return null;
        }
    }

    /**
     * Same layout as parseDepartment, but with a null check. type holds PARENT instead of
     * FOODLINK, and apn holds CODE instead of CATEGORY1.
     */
    public static ApnKey parseDepartmentParent(JsonObject object) {
        if (object != null) {
            ApnKey apnKey = new ApnKey();
            JsonFields.getIntOrZero(object, "RECID");
            apnKey.name = JsonFields.getStringOrEmpty(object, "CO");
            apnKey.type = JsonFields.getStringOrEmpty(object, "PARENT");
            apnKey.mmsc = JsonFields.getStringOrEmpty(object, "DEPTCODE");
            apnKey.proxy = JsonFields.getStringOrEmpty(object, "DESCRIPTION");
            apnKey.apn = JsonFields.getStringOrEmpty(object, "CODE");
            return apnKey;
        } else {
            return null;
        }
    }

    /**
     * Returns null for a null object. LEVEL is read as an int.
     */
    public static SubCategory parseSubCategory(JsonObject jsonObject) {
        if (jsonObject != null) {
            SubCategory subCategory = new SubCategory();
            subCategory.company = "";
            subCategory.code = "";
            subCategory.description = "";
            subCategory.subCode = "";
            subCategory.dtoDate = "";
            subCategory.dtoTime = "";
            subCategory.dtoUser = "";
            subCategory.dtoMacId = "";
            subCategory.company = JsonFields.getStringOrEmpty(jsonObject, "CO");
            subCategory.description = JsonFields.getStringOrEmpty(jsonObject, "DESCRIPTION");
            subCategory.code = JsonFields.getStringOrEmpty(jsonObject, "CODE");
            subCategory.dtoDate = JsonFields.getStringOrEmpty(jsonObject, "DTODate");
            subCategory.dtoTime = JsonFields.getStringOrEmpty(jsonObject, "DTOTime");
            subCategory.dtoUser = JsonFields.getStringOrEmpty(jsonObject, "DTOUser");
            subCategory.dtoMacId = JsonFields.getStringOrEmpty(jsonObject, "DTOMacID");
            subCategory.subCode = JsonFields.getStringOrEmpty(jsonObject, "SUBCODE");
            subCategory.level = JsonFields.getIntOrZero(jsonObject, "LEVEL");
            return subCategory;
        } else {
            return null;
        }
    }

    /**
     * Returns null for a null object. Several keys are read here without being stored; only
     * assigned fields reach the Debtor.
     */
    public static Debtor parseDebtorAccount(JsonObject o) {
        if (o != null) {
            Debtor debtor = new Debtor();
            debtor.company = JsonFields.getStringOrEmpty(o, "CO");
            debtor.branch = JsonFields.getStringOrEmpty(o, "BRANCH");
            debtor.account = JsonFields.getStringOrEmpty(o, "ACCOUNT");
            debtor.debtorType = JsonFields.getStringOrEmpty(o, "DEBTORTYPE");
            debtor.name = JsonFields.getStringOrEmpty(o, "NAME");
            debtor.tradeName = JsonFields.getStringOrEmpty(o, "TRADENAME");
            debtor.busAddress1 = JsonFields.getStringOrEmpty(o, "BUSADDRESS1");
            debtor.busAddress2 = JsonFields.getStringOrEmpty(o, "BUSADDRESS2");
            debtor.busAddress3 = JsonFields.getStringOrEmpty(o, "BUSADDRESS3");
            debtor.busAddress4 = JsonFields.getStringOrEmpty(o, "BUSADDRESS4");
            debtor.busPostcode = JsonFields.getStringOrEmpty(o, "BUSPOSTCODE");
            JsonFields.getStringOrEmpty(o, "POSTADDRESS1");
            JsonFields.getStringOrEmpty(o, "POSTADDRESS2");
            JsonFields.getStringOrEmpty(o, "POSTADDRESS3");
            JsonFields.getStringOrEmpty(o, "POSTADDRESS4");
            JsonFields.getStringOrEmpty(o, "POSTCODE");
            debtor.telephone2 = JsonFields.getStringOrEmpty(o, "TELEPHONE2");
            debtor.fax = JsonFields.getStringOrEmpty(o, "FAX");
            debtor.email = JsonFields.getStringOrEmpty(o, "EMAIL");
            debtor.cellPhone = JsonFields.getStringOrEmpty(o, "CELLPHONE");
            debtor.idNo = JsonFields.getStringOrEmpty(o, "IDNO");
            debtor.contact = JsonFields.getStringOrEmpty(o, "CONTACT");
            debtor.accountType = JsonFields.getStringOrEmpty(o, "ACCOUNTTYPE");
            debtor.saleType = JsonFields.getStringOrEmpty(o, "SALETYPE");
            debtor.vatIndicator = JsonFields.getStringOrEmpty(o, "VATINDICATOR");
            debtor.interest = JsonFields.getStringOrEmpty(o, "INTEREST");
            debtor.status = JsonFields.getStringOrEmpty(o, "STATUS");
            JsonFields.getStringOrEmpty(o, "MAINACCOUNT");
            JsonFields.getStringOrEmpty(o, "REASON");
            // Credit limit, balance, cost-plus, sell-plus/minus, CGS limit and temporary credit
            // limit are read as doubles; the matching promo flags are strings.
            debtor.creditLimit = JsonFields.getDoubleOrZero(o, "CREDITLIMIT");
            debtor.limitChk = JsonFields.getStringOrEmpty(o, "LIMITCHK");
            debtor.termCode = JsonFields.getStringOrEmpty(o, "TERMCODE");
            debtor.area = JsonFields.getStringOrEmpty(o, "AREA");
            debtor.region = JsonFields.getStringOrEmpty(o, "REGION");
            debtor.route = JsonFields.getStringOrEmpty(o, "ROUTE");
            debtor.salesRep = JsonFields.getStringOrEmpty(o, "SALESREP");
            debtor.category2 = JsonFields.getStringOrEmpty(o, "CATEGORY2");
            debtor.balance = JsonFields.getDoubleOrZero(o, "BALANCE");
            debtor.priceCat = JsonFields.getStringOrEmpty(o, "PRICECAT");
            debtor.costPlus = JsonFields.getDoubleOrZero(o, "COSTPLUS");
            debtor.costPlusF = JsonFields.getDoubleOrZero(o, "COSTPLUSF");
            debtor.allowPromo = JsonFields.getStringOrEmpty(o, "ALLOWPROMO");
            debtor.sellPlus = JsonFields.getDoubleOrZero(o, "SELLPLUS");
            debtor.sellPlusPromo = JsonFields.getStringOrEmpty(o, "SELLPLUSPROMO");
            debtor.sellMinus = JsonFields.getDoubleOrZero(o, "SELLMINUS");
            debtor.sellMinusPromo = JsonFields.getStringOrEmpty(o, "SELLMINUSPROMO");
            debtor.deptPrice = JsonFields.getStringOrEmpty(o, "DEPTPRICE");
            debtor.lastPrice = JsonFields.getStringOrEmpty(o, "LASTPRICE");
            debtor.altCode = JsonFields.getStringOrEmpty(o, "ALTCODE");
            debtor.cgsLimit = JsonFields.getDoubleOrZero(o, "CGSLIMIT");
            JsonFields.getStringOrEmpty(o, "CGSEXPDT");
            JsonFields.getStringOrEmpty(o, "CGSFILE");
            debtor.telephone = JsonFields.getStringOrEmpty(o, "TELEPHONE");
            debtor.vatNumber = JsonFields.getStringOrEmpty(o, "VATNUMBER");
            debtor.groupType = JsonFields.getStringOrEmpty(o, "GROUPTYPE");
            debtor.paymthd = JsonFields.getStringOrEmpty(o, "PAYMTHD");
            debtor.currency = JsonFields.getStringOrEmpty(o, "CURRENCY");
            debtor.category = JsonFields.getStringOrEmpty(o, "CATEGORY");
            debtor.groupCode = JsonFields.getStringOrEmpty(o, "GROUPCODE");
            JsonFields.getStringOrEmpty(o, "PARTIALORDERS");
            JsonFields.getStringOrEmpty(o, "BANKNAME");
            JsonFields.getStringOrEmpty(o, "BANKBRANCHNAME");
            JsonFields.getStringOrEmpty(o, "BANKBRANCHCODE");
            JsonFields.getStringOrEmpty(o, "BANKACCNO");
            JsonFields.getStringOrEmpty(o, "BANKACCNAME");
            debtor.commsMthd = JsonFields.getStringOrEmpty(o, "COMMSMTHD");
            JsonFields.getDoubleOrZero(o, "BANKCHEQLIMIT");
            debtor.inHouse = JsonFields.getStringOrEmpty(o, "INHOUSE");
            JsonFields.getStringOrEmpty(o, "VIP");
            JsonFields.getStringOrEmpty(o, "TERMFROMVALUE");
            JsonFields.getStringOrEmpty(o, "TERMFROMTYPE");
            JsonFields.getStringOrEmpty(o, "TERMFORM");
            JsonFields.getStringOrEmpty(o, "TERMDISCOUNT");
            JsonFields.getStringOrEmpty(o, "MONTHEND");
            debtor.defBranch = JsonFields.getStringOrEmpty(o, "DEFBRANCH");
            JsonFields.getDoubleOrZero(o, "PDCS");
            JsonFields.getDoubleOrZero(o, "RENTALINCL");
            debtor.website = JsonFields.getStringOrEmpty(o, "WEBSITE");
            JsonFields.getStringOrEmpty(o, "DESTCO");
            JsonFields.getStringOrEmpty(o, "DESTBRANCH");
            debtor.coRegNo = JsonFields.getStringOrEmpty(o, "COREGNO");
            debtor.debDeal = JsonFields.getStringOrEmpty(o, "DEBDEAL");
            debtor.longitude = JsonFields.getStringOrEmpty(o, "LONGITUDE");
            debtor.latitude = JsonFields.getStringOrEmpty(o, "LATITUDE");
            JsonFields.getStringOrEmpty(o, "GRADING");
            debtor.tempCrLimit = JsonFields.getDoubleOrZero(o, "TEMPCRLIMIT");
            debtor.licenseExpAction = JsonFields.getStringOrEmpty(o, "LICENSEEXPACTION");
            debtor.costPlusCode = JsonFields.getStringOrEmpty(o, "COSTPLUSCODE");
            debtor.preAuthInd = JsonFields.getStringOrEmpty(o, "PREAUTHIND");
            debtor.blockReturns = JsonFields.getStringOrEmpty(o, "BLOCKRETURNS");
            // The four GENESIS_API_ keys map to the genesis fields.
            debtor.genesisShopCode = JsonFields.getStringOrEmpty(o, "GENESIS_API_SHOPCODE");
            debtor.genesisClient = JsonFields.getStringOrEmpty(o, "GENESIS_API_CLIENT");
            debtor.genesisCo = JsonFields.getStringOrEmpty(o, "GENESIS_API_CO");
            debtor.genesisBranch = JsonFields.getStringOrEmpty(o, "GENESIS_API_BRANCH");
            debtor.ecommPswd = JsonFields.getStringOrEmpty(o, "ECOMMPSWD");
            debtor.stokvelPswd = JsonFields.getStringOrEmpty(o, "STOKVELPSWD");
            debtor.crmAccNo = JsonFields.getStringOrEmpty(o, "CRMACCNO");
            debtor.bessAccountId = JsonFields.getStringOrEmpty(o, "BESSACCOUNTID");
            debtor.longitude = JsonFields.getStringOrEmpty(o, "Longitude");
            debtor.latitude = JsonFields.getStringOrEmpty(o, "Latitude");
            // The licence, channel, empties-loan and pickup keys are mixed case.
            debtor.licenseExpDate = JsonFields.getStringOrEmpty(o, "LicenseExpDate");
            debtor.licenseNo = JsonFields.getStringOrEmpty(o, "LicenseNo");
            debtor.licenseDescription = JsonFields.getStringOrEmpty(o, "LicenseDescription");
            debtor.licenseType = JsonFields.getStringOrEmpty(o, "LicenseType");
            debtor.channel = JsonFields.getStringOrEmpty(o, "Channel");
            debtor.hasEmptiesLoan = JsonFields.getStringOrEmpty(o, "HasEmptiesLoan");
            debtor.pickupAllowed = JsonFields.getStringOrEmpty(o, "PickupAllowed");
            return debtor;
        } else {
            return null;
        }
    }

    /**
     * No null check: a null object goes straight to JsonFields.
     */
    public static CategoryLink parseCategoryLink(JsonObject jsonObject) {
        CategoryLink categoryLink = new CategoryLink();
        JsonFields.getIntOrZero(jsonObject, "RECID");
        categoryLink.company = JsonFields.getStringOrEmpty(jsonObject, "CO");
        categoryLink.category2 = JsonFields.getStringOrEmpty(jsonObject, "CATEGORY2");
        categoryLink.description = JsonFields.getStringOrEmpty(jsonObject, "DESCRIPTION");
        categoryLink.category1 = JsonFields.getStringOrEmpty(jsonObject, "CATEGORY1");
        return categoryLink;
    }
}
