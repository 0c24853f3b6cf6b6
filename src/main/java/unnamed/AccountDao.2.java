package unnamed;

import android.database.Cursor;
import android.util.Log;

// Cursor-to-object converters for debtor, debtor address, pre-authorisation, debtor transaction
// and VIP records, plus the debtor search filter builders.
public final class AccountDao {
    public static AccountDao instance = null;
    /**
     * This reads only the row the cursor is currently on and never moves or closes the cursor. The
     * caller owns positioning and closing. If any read throws, the remaining reads are skipped.
     * The error is logged rather than rethrown, and the partly filled Debtor is still returned.
     */
    public static Debtor cursorToDEBMaster(Cursor cursor) {
        Debtor debtor = new Debtor();

        //-- DEBTOR MASTER --
        try {
            debtor.recId = AppUtils.readInt(cursor,"RECID");

            debtor.company = AppUtils.readString(cursor,"CO");
            debtor.debDeal = AppUtils.readString(cursor,"DEBDEAL");
            debtor.branch = AppUtils.readString(cursor,"BRANCH");
            debtor.account = AppUtils.readString(cursor,"Account");
            debtor.debtorType = AppUtils.readString(cursor,"DebtorType");
            debtor.tradeName = AppUtils.readString(cursor,"TradeName");
            debtor.telephone = AppUtils.readString(cursor,"Telephone");
            debtor.name = AppUtils.readString(cursor,"Name");
            debtor.busAddress1 = AppUtils.readString(cursor,"BusAddress1");
            debtor.busAddress2 = AppUtils.readString(cursor,"BusAddress2");
            debtor.busAddress3 = AppUtils.readString(cursor,"BusAddress3");
            debtor.busAddress4 = AppUtils.readString(cursor,"BusAddress4");
            debtor.busPostCode = AppUtils.readString(cursor,"BusPostCode");
            debtor.idNo = AppUtils.readString(cursor,"IDNo");
            debtor.cellPhone = AppUtils.readString(cursor,"CellPhone");
            debtor.email = AppUtils.readString(cursor,"Email");
            debtor.contact = AppUtils.readString(cursor,"Contact");
            debtor.accountType = AppUtils.readString(cursor,"AccountType");
            debtor.saleType = AppUtils.readString(cursor,"SaleType");
            debtor.vatIndicator = AppUtils.readString(cursor,"VATIndicator");
            debtor.interest = AppUtils.readString(cursor,"Interest");
            debtor.status = AppUtils.readString(cursor,"Status");
            debtor.limitCheck = AppUtils.readString(cursor,"LimitChk");
            debtor.termCode = AppUtils.readString(cursor,"TermCode");
            debtor.salesRep = AppUtils.readString(cursor,"Salesrep");
            debtor.area = AppUtils.readString(cursor,"Area");
            debtor.region = AppUtils.readString(cursor,"Region");
            debtor.route = AppUtils.readString(cursor,"Route");
            debtor.commsMethod = AppUtils.readString(cursor,"CommsMthd");
            debtor.inhouse = AppUtils.readString(cursor,"Inhouse");
            debtor.blockReturns = AppUtils.readString(cursor,"BlockReturns");
            debtor.category2 = AppUtils.readString(cursor,"Category2");
            debtor.priceCategory = AppUtils.readString(cursor,"PriceCat");
            debtor.costPlusCode = AppUtils.readString(cursor,"CostPlusCode");
            debtor.allowPromo = AppUtils.readString(cursor,"AllowPromo");
            debtor.sellPlusPromo = AppUtils.readString(cursor,"SellPlusPromo");
            debtor.sellMinusPromo = AppUtils.readString(cursor,"SellMinusPromo");
            debtor.deptPrice = AppUtils.readString(cursor,"DeptPrice");
            debtor.lastPrice = AppUtils.readString(cursor,"LastPrice");
            debtor.altCode = AppUtils.readString(cursor,"AltCode");
            debtor.createDate = AppUtils.readString(cursor,"CreateDate");
            debtor.createTime = AppUtils.readString(cursor,"CreateTime");
            debtor.createUser = AppUtils.readString(cursor,"CreateUser");
            debtor.createMacId = AppUtils.readString(cursor,"CreateMacID");
            debtor.dtoDate = AppUtils.readString(cursor,"DTODate");
            debtor.dtoTime = AppUtils.readString(cursor,"DTOTime");
            debtor.dtoUser = AppUtils.readString(cursor,"DTOUser");
            debtor.dtoMacId = AppUtils.readString(cursor,"DTOMacID");
            debtor.vatNumber = AppUtils.readString(cursor,"VATNumber");
            debtor.bpNumber = AppUtils.readString(cursor,"BPNumber");
            debtor.legalName = AppUtils.readString(cursor,"LegalName");
            debtor.beesInd = AppUtils.readString(cursor,"BEESInd");
            debtor.groupType = AppUtils.readString(cursor,"GroupType");
            debtor.payMethod = AppUtils.readString(cursor,"PayMthd");
            debtor.currency = AppUtils.readString(cursor,"Currency");
            debtor.category = AppUtils.readString(cursor,"Category");
            debtor.groupCode = AppUtils.readString(cursor,"GroupCode");
            debtor.defBranch = AppUtils.readString(cursor,"DefBranch");
            debtor.mailInd = AppUtils.readString(cursor,"MailInd");
            debtor.smsInd = AppUtils.readString(cursor,"SMSInd");
            debtor.stokvelInd = AppUtils.readString(cursor,"StokvelInd");
            debtor.coRegNo = AppUtils.readString(cursor,"CORegNo");
            debtor.eCommInd = AppUtils.readString(cursor,"ECommInd");

            debtor.cgsLimit = AppUtils.readDouble(cursor,"CgsLimit");
            debtor.sellMinus = AppUtils.readDouble(cursor,"SellMinus");
            debtor.sellPlus = AppUtils.readDouble(cursor,"SellPlus");
            debtor.costPlusF = AppUtils.readDouble(cursor,"CostPlusF");
            debtor.costPlus = AppUtils.readDouble(cursor,"CostPlus");
            // A row whose Balance is exactly 0 ends up showing DEFAULT_BALANCE, so a zero balance
            // cannot be told apart from an unset one after conversion.
            debtor.balance = AppUtils.readDouble(cursor,"Balance");
            debtor.tempCrLimit = AppUtils.readDouble(cursor,"TempCRLimit");
            debtor.creditLimit = AppUtils.readDouble(cursor,"CreditLimit");

            // This read must stay before the balance fallback below, which copies it into balance
            // when Balance is 0. For example, Balance 0 and DEFAULT_BALANCE 150.0 give balance
            // 150.0. If any read above throws, the fallback is skipped and balance keeps its raw
            // value.
            debtor.defaultBalance = AppUtils.readDouble(cursor,"DEFAULT_BALANCE");

            debtor.genesisApiShopCode = AppUtils.readString(cursor,"GENESIS_API_SHOPCODE");
            debtor.genesisApiClient = AppUtils.readString(cursor,"GENESIS_API_CLIENT");
            debtor.genesisApiCo = AppUtils.readString(cursor,"GENESIS_API_CO");
            debtor.genesisApiBranch = AppUtils.readString(cursor,"GENESIS_API_BRANCH");

            debtor.preAuthInd = AppUtils.readString(cursor,"PreAuthInd");
            debtor.eCommPassword = AppUtils.readString(cursor,"ECommPswd");
            debtor.stokvelPassword = AppUtils.readString(cursor,"StokvelPswd");
            debtor.crmAccNo = AppUtils.readString(cursor,"CRMAccNo");
            debtor.beesAccountId = AppUtils.readString(cursor,"BeesAccountID");
            debtor.longitude = AppUtils.readString(cursor,"Longitude");
            debtor.latitude = AppUtils.readString(cursor,"Latitude");
            debtor.licenseExpDate = AppUtils.readString(cursor,"LicenseExpDate");
            debtor.licenseNo = AppUtils.readString(cursor,"LicenseNo");
            debtor.licenseDescription = AppUtils.readString(cursor,"LicenseDescription");
            debtor.licenseType = AppUtils.readString(cursor,"LicenseType");
            debtor.licenseExpAction = AppUtils.readString(cursor,"LicenseExpAction");
            debtor.channel = AppUtils.readString(cursor,"Channel");
            debtor.hasEmptiesLoan = AppUtils.readString(cursor,"HasEmptiesLoan");
            debtor.pickupAllowed = AppUtils.readString(cursor,"PickupAllowed");


            // fall back to the default balance when no balance is recorded
            if (debtor.balance == 0)
                debtor.balance = debtor.defaultBalance;

        } catch (Exception ignored) {
            // fillInStackTrace replaces the recorded trace with the current one. The logged trace
            // therefore begins in this catch block rather than at the read that failed.
            ignored.fillInStackTrace();
            Log.e("accountDB", "cursorToDEBMaster failed", ignored);
        }

        return debtor;
    }

    /**
     * This expects a grouped query that supplies Name and TOTAL. The label is set to "" first, so
     * a failure before Name leaves an empty label rather than null. The earlier reads' results are
     * discarded. They matter only because a throw there stops Name and TOTAL from being read.
     */
    public static LabeledValue cursorToDEBMasterSum(Cursor cursor) {
        LabeledValue labeledValue = new LabeledValue();
        labeledValue.label = "";

        //-- DEBTOR MASTER --
        try {
             AppUtils.readInt(cursor,"RECID");

             AppUtils.readString(cursor,"CO");
             AppUtils.readString(cursor,"BRANCH");
             AppUtils.readString(cursor,"Account");
             AppUtils.readString(cursor,"DebtorType");
             // Only Name and TOTAL are kept from the row.
             labeledValue.label = AppUtils.readString(cursor,"Name");

            labeledValue.value = AppUtils.readDouble(cursor,"TOTAL");

        } catch (Exception ignored) {
            ignored.fillInStackTrace();
            Log.e("accountDB", "cursorToDEBMasterSum failed", ignored);
        }

        return labeledValue;
    }

    //--DEBTOR ADDRESSES--
    public static Customer cursorToDEBMstAddresses(Cursor cursor) {
        // This maps the current debtor address row to a Customer. RECID is read but not kept, so
        // the Customer carries no row id. A throw leaves later fields at their defaults, and the
        // object is still returned.
        Customer customer = new Customer();
        try {
            AppUtils.readInt(cursor,"RECID");

            customer.company = AppUtils.readString(cursor,"CO");
            customer.branch = AppUtils.readString(cursor,"BRANCH");
            customer.account = AppUtils.readString(cursor,"ACCOUNT");
            customer.description = AppUtils.readString(cursor,"Description");
            customer.surname = AppUtils.readString(cursor,"Surname");
            customer.firstName = AppUtils.readString(cursor,"FirstName");
            customer.companyName = AppUtils.readString(cursor,"Company");
            customer.telephone = AppUtils.readString(cursor,"Telephone");
            customer.cellphone = AppUtils.readString(cursor,"Cellphone");
            customer.address1 = AppUtils.readString(cursor,"Address1");
            customer.address2 = AppUtils.readString(cursor,"Address2");
            customer.address3 = AppUtils.readString(cursor,"Address3");
            customer.address4 = AppUtils.readString(cursor,"Address4");
            customer.postCode = AppUtils.readString(cursor,"PostCode");
            customer.cityCode = AppUtils.readString(cursor,"CityCode");
            customer.vatNumber = AppUtils.readString(cursor,"VATNumber");
            customer.regNo = AppUtils.readString(cursor,"RegNo");
            customer.longitude = AppUtils.readString(cursor,"Longitude");
            customer.latitude = AppUtils.readString(cursor,"Latitude");
            customer.travelDistance = AppUtils.readDouble(cursor,"TravelDistance");
            customer.billingAddress = AppUtils.readString(cursor,"BillingAddr");
            customer.shippingAddress = AppUtils.readString(cursor,"ShippingAddr");
            customer.dtoDate = AppUtils.readString(cursor,"DTODate");
            customer.dtoTime = AppUtils.readString(cursor,"DTOTime");
            customer.dtoUser = AppUtils.readString(cursor,"DTOUser");
            customer.dtoMacId = AppUtils.readString(cursor,"DTOMacID");

        } catch (Exception ignored) {
            ignored.fillInStackTrace();
            Log.e("accountDB", "cursorToDEBMstAddresses failed", ignored);
        }

        return customer;
    }

    //-- DEBTOR PRE AUTH --
    public static CreditAccount cursorToDEBPreAuth(Cursor cursor) {
        // This maps the current pre-authorisation row. As with the other converters, an error is
        // logged and the partly filled object is returned. The string fields are read before the
        // amounts, so a failing string read leaves all seven amounts at their defaults.
        CreditAccount creditAccount = new CreditAccount();

        try {
            AppUtils.readInt(cursor,"RECID");

            creditAccount.company = AppUtils.readString(cursor, "CO");
            creditAccount.branch = AppUtils.readString(cursor, "BRANCH");
            creditAccount.account = AppUtils.readString(cursor, "Account");
            creditAccount.tranDate = AppUtils.readString(cursor, "TRANDATE");
            creditAccount.authNo = AppUtils.readString(cursor, "AUTHNO");
            creditAccount.name = AppUtils.readString(cursor, "NAME");
            creditAccount.hqAuthNo = AppUtils.readString(cursor, "HQAUTHNO");
            creditAccount.status = AppUtils.readString(cursor, "Status");
            creditAccount.txType = AppUtils.readString(cursor, "TxTp");
            creditAccount.unallocated = AppUtils.readString(cursor, "UnAlloc");
            creditAccount.retnDocNo = AppUtils.readString(cursor, "RetnDocNo");
            creditAccount.otp = AppUtils.readString(cursor, "OTP");
            creditAccount.dtoDate = AppUtils.readString(cursor, "DTODATE");
            creditAccount.dtoTime = AppUtils.readString(cursor, "DTOTIME");
            creditAccount.dtoUser = AppUtils.readString(cursor, "DTOUSER");
            creditAccount.dtoMacId = AppUtils.readString(cursor, "DTOMACID");

            creditAccount.crLimit = AppUtils.readDouble(cursor,"CRLIMIT");
            creditAccount.balance = AppUtils.readDouble(cursor,"BALANCE");
            creditAccount.openToBuy = AppUtils.readDouble(cursor,"OPENTOBUY");
            creditAccount.chequeLimit = AppUtils.readDouble(cursor,"CHEQLIMIT");
            creditAccount.cheques = AppUtils.readDouble(cursor,"CHEQUES");
            creditAccount.pdc = AppUtils.readDouble(cursor,"PDC");
            creditAccount.totalUsed = AppUtils.readDouble(cursor,"TOTALUSED");

        } catch (Exception ignored) {
            ignored.fillInStackTrace();
            Log.e("accountDB", "cursorToDEBPreAuth failed", ignored);
        }

        return creditAccount;
    }

    //-- DEBTOR TXAN --
    public static DebtorTransaction cursorToDEBTxan(Cursor cursor) {
        // This maps the current debtor transaction row and keeps RECID as recId. Reads run in
        // block order: identity and audit fields, then AP and the D-columns, the text fields, the
        // integer fields, and finally the amounts. A throw part way leaves every later block at
        // its defaults.
        DebtorTransaction debtorTxan = new DebtorTransaction();

        try {
            debtorTxan.recId = AppUtils.readInt(cursor,"RECID");

            debtorTxan.company = AppUtils.readString(cursor,"CO");
            debtorTxan.branch = AppUtils.readString(cursor,"BRANCH");
            debtorTxan.account = AppUtils.readString(cursor,"Account");
            debtorTxan.debtorType = AppUtils.readString(cursor,"DebtorType");
            debtorTxan.dtoDate = AppUtils.readString(cursor,"DTODate");
            debtorTxan.dtoTime = AppUtils.readString(cursor,"DTOTime");
            debtorTxan.dtoUser = AppUtils.readString(cursor,"DTOUser");
            debtorTxan.dtoMacId  = AppUtils.readString(cursor,"DTOMacID");

            // AP and the integer columns further down go through readInt, and the other figures go
            // through readDouble. Changing a field's type means changing the reader used here as
            // well.
            debtorTxan.ap = AppUtils.readInt(cursor,"AP");
            debtorTxan.dCurrent = AppUtils.readDouble(cursor,"DCurr");
            debtorTxan.dOver = AppUtils.readDouble(cursor,"DOver");
            debtorTxan.d030 = AppUtils.readDouble(cursor,"D030");
            debtorTxan.d060 = AppUtils.readDouble(cursor,"D060");
            debtorTxan.d090 = AppUtils.readDouble(cursor,"D090");
            debtorTxan.d120 = AppUtils.readDouble(cursor,"D120");
            debtorTxan.d150 = AppUtils.readDouble(cursor,"D150");
            debtorTxan.d180 = AppUtils.readDouble(cursor,"D180");
            debtorTxan.subAccount = AppUtils.readString(cursor,"SubAccount");
            debtorTxan.sourceBranch  = AppUtils.readString(cursor,"SourceBranch");
            debtorTxan.tranDate  = AppUtils.readString(cursor,"TranDate");
            debtorTxan.docType  = AppUtils.readString(cursor,"DocType");
            debtorTxan.docNo  = AppUtils.readString(cursor,"DocNo");
            debtorTxan.reference  = AppUtils.readString(cursor,"Reference");
            debtorTxan.txType  = AppUtils.readString(cursor,"TxTp");
            debtorTxan.details  = AppUtils.readString(cursor,"Details");
            debtorTxan.drCr  = AppUtils.readString(cursor,"DrCr");
            debtorTxan.vatCode  = AppUtils.readString(cursor,"VATCode");
            debtorTxan.baseDocType  = AppUtils.readString(cursor,"BaseDocType");
            debtorTxan.baseDocNo  = AppUtils.readString(cursor,"BaseDocNo");
            debtorTxan.baseDocDate  = AppUtils.readString(cursor,"BaseDocDate");
            debtorTxan.termCode  = AppUtils.readString(cursor,"TermCode");
            debtorTxan.paymentDue  = AppUtils.readString(cursor,"PaymentDue");
            debtorTxan.paymentMethod  = AppUtils.readString(cursor,"PaymentMethod");
            debtorTxan.paymentRef   = AppUtils.readString(cursor,"PaymentRef");
            debtorTxan.paymentStatus  = AppUtils.readString(cursor,"PaymentStatus");
            debtorTxan.previousPost  = AppUtils.readString(cursor,"Previouspost");
            debtorTxan.targetDocType  = AppUtils.readString(cursor,"TargetdocType");
            debtorTxan.targetDocNo  = AppUtils.readString(cursor,"TargetDocNo");
            debtorTxan.paymentDate  = AppUtils.readString(cursor,"PaymentDate");
            debtorTxan.notepad  = AppUtils.readString(cursor,"Notepad");
            debtorTxan.paymentBank  = AppUtils.readString(cursor,"PaymentBank");
            debtorTxan.postingDate  = AppUtils.readString(cursor,"PostingDate");
            debtorTxan.productionDate = AppUtils.readString(cursor,"ProductionDate");
            debtorTxan.reasonCode = AppUtils.readString(cursor,"ReasonCode");

            debtorTxan.dealRangeDays = AppUtils.readInt(cursor,"DealRangeDays");
            debtorTxan.glAccNo = AppUtils.readInt(cursor,"GLAccNo");
            debtorTxan.glTrace = AppUtils.readInt(cursor,"Gltrace");
            debtorTxan.txNo = AppUtils.readInt(cursor,"TxNo");
            debtorTxan.glSubAccNo = AppUtils.readInt(cursor,"GLSubAccNo");

            debtorTxan.amount = AppUtils.readDouble(cursor,"Amount");
            debtorTxan.vatAmount = AppUtils.readDouble(cursor,"VATAmount");
            debtorTxan.vatRate = AppUtils.readDouble(cursor,"VATRate");
            debtorTxan.balance = AppUtils.readDouble(cursor,"Balance");
            debtorTxan.discount = AppUtils.readDouble(cursor,"Discount");
            debtorTxan.discVatRate = AppUtils.readDouble(cursor,"DiscVATRate");
            debtorTxan.discVatAmount = AppUtils.readDouble(cursor,"DiscVATAmount");
            debtorTxan.paidAmount = AppUtils.readDouble(cursor,"PaidAmount");
            // OldTxan is read last, so any earlier failure leaves it at its default even though it
            // is a plain string.
            debtorTxan.oldTxan = AppUtils.readString(cursor,"OldTxan");

        } catch (Exception ignored) {
            ignored.fillInStackTrace();
            Log.e("accountDB", "cursorToDEBTxan failed", ignored);
        }

        return debtorTxan;
    }

    /**
     * This maps the current VIP member row. RECID is read but not stored, and VIPNo is kept as an
     * int. As elsewhere, a failing read is logged and the partial object is returned.
     */
    public static VipMember cursorToVIPMember(Cursor cursor) {
        VipMember vipMember = new VipMember();
        try {
            AppUtils.readInt(cursor,"RECID");

            vipMember.company = AppUtils.readString(cursor,"CO");
            vipMember.vipNo = AppUtils.readInt(cursor,"VIPNo");
            vipMember.sourceBranch = AppUtils.readString(cursor,"SourceBranch");
            vipMember.vipCardNo = AppUtils.readString(cursor,"VIPCardNo");
            vipMember.name = AppUtils.readString(cursor,"Name");
            vipMember.title = AppUtils.readString(cursor,"Title");
            vipMember.address1 = AppUtils.readString(cursor,"Address1");
            vipMember.address2 = AppUtils.readString(cursor,"Address2");
            vipMember.address3 = AppUtils.readString(cursor,"Address3");
            vipMember.address4 = AppUtils.readString(cursor,"Address4");
            vipMember.postCode = AppUtils.readString(cursor,"PostCode");
            vipMember.cellNo = AppUtils.readString(cursor,"CellNo");
            vipMember.telephone = AppUtils.readString(cursor,"Telephone");
            vipMember.email = AppUtils.readString(cursor,"EMail");
            vipMember.dateJoined = AppUtils.readString(cursor,"DateJoined");
            vipMember.birthDate = AppUtils.readString(cursor,"BirthDate");
            vipMember.idNo = AppUtils.readString(cursor,"IDNo");
            vipMember.gender = AppUtils.readString(cursor,"Gender");
            vipMember.status = AppUtils.readString(cursor,"Status");
            vipMember.vipCatCode = AppUtils.readString(cursor,"VIPCatCode");
            vipMember.vipPackCode = AppUtils.readString(cursor,"VIPPackCode");
            vipMember.vipGradeCode = AppUtils.readString(cursor,"VIPGradeCode");
            vipMember.debAccount = AppUtils.readString(cursor,"DEBAccount");
            vipMember.dtoDate = AppUtils.readString(cursor,"DTODate");
            vipMember.dtoTime = AppUtils.readString(cursor,"DTOTime");
            vipMember.dtoUser = AppUtils.readString(cursor,"DTOUser");
            vipMember.dtoMacId = AppUtils.readString(cursor,"DTOMacID");
            vipMember.vendorCardNo = AppUtils.readString(cursor,"VendorCardNo");
            vipMember.area = AppUtils.readString(cursor,"Area");
            vipMember.suburb = AppUtils.readString(cursor,"Suburb");
            vipMember.memberPassword = AppUtils.readString(cursor,"MemberPswd");

        } catch (Exception ignored) {
            ignored.fillInStackTrace();
            Log.e("accountDB", "cursorToVIPMember failed", ignored);
        }

        return vipMember;
    }

    /**
     * This follows the same pattern as cursorToDEBMasterSum. name starts as "" so a failed read
     * leaves it non-null, and only Name and TOTAL are kept from the row.
     */
    public static VipMemberSum cursorToVIPMemberSum(Cursor cursor) {
        VipMemberSum vipMemberSum = new VipMemberSum();
        vipMemberSum.name = "";

        try {
            AppUtils.readInt(cursor,"RECID");

            AppUtils.readString(cursor,"CO");
            AppUtils.readInt(cursor,"VIPNo");
            AppUtils.readString(cursor,"SourceBranch");
            AppUtils.readString(cursor,"VIPCardNo");
            // A throw in any of the discarded reads above leaves name as "" and total at its
            // default.
            vipMemberSum.name = AppUtils.readString(cursor,"Name");

            vipMemberSum.total = AppUtils.readDouble(cursor,"TOTAL");

        } catch (Exception ignored) {
            ignored.fillInStackTrace();
            Log.e("accountDB", "cursorToVIPMemberSum failed", ignored);
        }

        return vipMemberSum;
    }

    /**
     * This maps the current VIP transaction row, keeping RECID as recId and VIPNo and Points as
     * ints. A failing read is logged and the partly filled object is returned.
     */
    public static VipTransaction cursorToVIPTxan(Cursor cursor) {
        VipTransaction vipTxan = new VipTransaction();

        try {
            vipTxan.recId = AppUtils.readInt(cursor,"RECID");

            vipTxan.company = AppUtils.readString(cursor,"CO");
            vipTxan.vipNo = AppUtils.readInt(cursor,"VIPNo");
            vipTxan.tranDate = AppUtils.readString(cursor,"TranDate");
            vipTxan.txType = AppUtils.readString(cursor,"TxTp");
            vipTxan.details = AppUtils.readString(cursor,"Details");
            vipTxan.docNo = AppUtils.readString(cursor,"DocNo");
            vipTxan.reference = AppUtils.readString(cursor,"Reference");
            vipTxan.drCr = AppUtils.readString(cursor,"DrCr");
            vipTxan.points = AppUtils.readInt(cursor,"Points");
            vipTxan.dtoDate = AppUtils.readString(cursor,"DTODate");
            vipTxan.dtoTime = AppUtils.readString(cursor,"DTOTime");
            vipTxan.dtoUser = AppUtils.readString(cursor,"DTOUser");
            vipTxan.dtoMacId = AppUtils.readString(cursor,"DTOMacID");
            vipTxan.sourceBranch = AppUtils.readString(cursor,"SourceBranch");
            vipTxan.oldTxan = AppUtils.readString(cursor,"OldTxan");

        } catch (Exception ignored) {
            ignored.fillInStackTrace();
            Log.e("accountDB", "cursorToVIPTxan failed", ignored);
        }

        return vipTxan;
    }

    // Builds one AND clause per whitespace-separated search word over account, name and phone columns.
    public static String debSearchFilter(String debSearch) {
        // Null or blank input yields an empty string, so callers can append the result
        // unconditionally. Any other input gives text that starts with " AND". It must therefore
        // follow an existing WHERE condition, and the query must alias the debtor table as T0.
        if (debSearch == null || debSearch.trim().isEmpty()) return "";
        // Trimming before splitting on runs of whitespace keeps empty tokens out. An empty token
        // would produce "T0.Account LIKE '%'", which matches every account with a non-null value.
        String[] tokens = debSearch.trim().split("\\s+");
        StringBuilder whereBuilder = new StringBuilder();
        for (String rawToken : tokens) {
            // The escaped token feeds both the inline Account pattern and every likeClause call.
            // The raw token must never be appended.
            String token = AppUtils.escapeSql(rawToken);
            // Each word adds its own AND group, so a row must match every word, but one column per
            // word is enough. For "john 082" the result is " AND (T0.Account LIKE 'john%' OR <Name
            // clause> OR <CellPhone clause> OR <Telephone clause>) AND (T0.Account LIKE '082%' OR
            // ...)". Account is matched only as a prefix here. The other columns use whatever
            // pattern likeClause builds.
            whereBuilder.append(" AND (")
                    .append("T0.Account LIKE '").append(token).append("%' OR ")
                    .append(AppUtils.likeClause("T0.Name", token)).append(" OR ")
                    .append(AppUtils.likeClause("T0.CellPhone", token)).append(" OR ")
                    .append(AppUtils.likeClause("T0.Telephone", token))
                    .append(")");
        }
        return whereBuilder.toString();
    }

    // Like debSearchFilter, but also matches the trade name and alternative code.
    public static String debSearchFilterFull(String debSearch) {
        // The empty-input rule matches debSearchFilter: null or blank gives "". Anything else
        // starts with " AND" and expects the T0 alias.
        if (debSearch == null || debSearch.trim().isEmpty()) return "";
        String[] tokens = debSearch.trim().split("\\s+");
        StringBuilder whereBuilder = new StringBuilder();
        for (String rawToken : tokens) {
            String token = AppUtils.escapeSql(rawToken);
            // This has the same AND-per-word shape as debSearchFilter, with TradeName and AltCode
            // added. Each word may match any of six columns.
            whereBuilder.append(" AND (")
                    .append("T0.Account LIKE '").append(token).append("%' OR ")
                    .append(AppUtils.likeClause("T0.Name", token)).append(" OR ")
                    .append(AppUtils.likeClause("T0.TradeName", token)).append(" OR ")
                    .append(AppUtils.likeClause("T0.AltCode", token)).append(" OR ")
                    .append(AppUtils.likeClause("T0.CellPhone", token)).append(" OR ")
                    .append(AppUtils.likeClause("T0.Telephone", token))
                    .append(")");
        }
        return whereBuilder.toString();
    }

}
