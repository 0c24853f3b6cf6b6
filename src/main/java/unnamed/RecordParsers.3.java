package unnamed;

import com.google.gson.JsonObject;

import org.json.JSONObject;

/**
 * Holds only static mappers from a row object to a model class, and is abstract so no instance is
 * made. The mappers that check obj != null return null for a null obj; the others do no such
 * check.
 */
public abstract class RecordParsers {

    /**
     * There is no null guard here, unlike most mappers in this class, so a null obj goes straight
     * into the CategoryItemHelper getters.
     */
    public static JobRecord mapAppLinkRequest(JsonObject obj) {
        JobRecord record = new JobRecord();
        // Every field given "" or 0 in this block is assigned again from obj further down. A
        // default only survives if its later read is removed.
        record.dtoDate = "";
        record.dtoTime = "";
        record.dtoUser = "";
        record.dtoMacId = "";
        record.linkTitle = "";
        record.joinDate = "";
        record.joinTime = "";
        record.userName = "";
        record.appId = "";
        record.appDescription = "";
        record.customerNo = "";
        record.company = "";
        record.branch = "";
        record.userCode = "";
        record.lastOtp = "";
        record.lastOtpTime = "";
        record.account = "";
        record.linkType = "";
        record.requestType = "";
        record.requestBody = "";
        record.requestOptions = "";
        record.requestTime = "";
        record.requestUser = "";
        record.requestDevice = "";
        record.requestResult = "";
        record.requestResultTime = "";
        record.requestResultDeviceToken = "";
        record.lastLatitude = "";
        record.lastLongitude = "";
        record.lastOtpDevice = "";
        record.requestValue = "";
        record.requestGenesisNo = 0;
        // id and recId both take RECID, so they hold the same number.
        record.id = CategoryItemHelper.getIntOrZero(obj, "RECID");
        record.recId = CategoryItemHelper.getIntOrZero(obj, "RECID");
        record.account = CategoryItemHelper.getStringOrEmpty(obj, "ACCOUNT");
        record.linkType = CategoryItemHelper.getStringOrEmpty(obj, "LINK_TYPE");
        record.linkTitle = CategoryItemHelper.getStringOrEmpty(obj, "LINK_TITLE");
        record.company = CategoryItemHelper.getStringOrEmpty(obj, "CO");
        record.branch = CategoryItemHelper.getStringOrEmpty(obj, "BRANCH");
        record.dtoDate = CategoryItemHelper.getStringOrEmpty(obj, "DTODATE");
        record.dtoTime = CategoryItemHelper.getStringOrEmpty(obj, "DTOTIME");
        record.dtoUser = CategoryItemHelper.getStringOrEmpty(obj, "DTOUSER");
        record.dtoMacId = CategoryItemHelper.getStringOrEmpty(obj, "DTOMACID");
        record.joinDate = CategoryItemHelper.getStringOrEmpty(obj, "JOINDATE");
        record.joinTime = CategoryItemHelper.getStringOrEmpty(obj, "JOINTIME");
        record.userName = CategoryItemHelper.getStringOrEmpty(obj, "USERNAME");
        record.appId = CategoryItemHelper.getStringOrEmpty(obj, "APPID");
        record.appDescription = CategoryItemHelper.getStringOrEmpty(obj, "APPDESCRIPTION");
        record.customerNo = CategoryItemHelper.getStringOrEmpty(obj, "CUSTOMER_NO");
        record.userCode = CategoryItemHelper.getStringOrEmpty(obj, "USERCODE");
        record.lastOtp = CategoryItemHelper.getStringOrEmpty(obj, "LAST_OTP");
        record.lastOtpTime = CategoryItemHelper.getStringOrEmpty(obj, "LAST_OTP_TIME");
        record.requestType = CategoryItemHelper.getStringOrEmpty(obj, "REQUEST_TYPE");
        record.requestBody = CategoryItemHelper.getStringOrEmpty(obj, "REQUEST_BODY");
        record.requestOptions = CategoryItemHelper.getStringOrEmpty(obj, "REQUEST_OPTIONS");
        record.requestTime = CategoryItemHelper.getStringOrEmpty(obj, "REQUEST_TIME");
        record.requestUser = CategoryItemHelper.getStringOrEmpty(obj, "REQUEST_USER");
        record.requestDevice = CategoryItemHelper.getStringOrEmpty(obj, "REQUEST_DEVICE");
        record.requestResult = CategoryItemHelper.getStringOrEmpty(obj, "REQUEST_RESULT");
        record.requestResultTime = CategoryItemHelper.getStringOrEmpty(obj, "REQUEST_RESULT_TIME");
        record.requestResultDeviceToken = CategoryItemHelper.getStringOrEmpty(obj, "REQUEST_RESULT_DEVICE_TOKEN");
        record.lastOtpDevice = CategoryItemHelper.getStringOrEmpty(obj, "LAST_OTP_DEVICE");
        record.lastLatitude = CategoryItemHelper.getStringOrEmpty(obj, "LAST_LATITUDE");
        record.lastLongitude = CategoryItemHelper.getStringOrEmpty(obj, "LAST_LONGITUDE");
        record.requestValue = CategoryItemHelper.getStringOrEmpty(obj, "REQUEST_VALUE");
        // requestGenesisNo is the only numeric field besides the two RECID copies.
        record.requestGenesisNo = CategoryItemHelper.getIntOrZero(obj, "REQUEST_GENESIS_NO");
        return record;
    }

    /**
     * RecordKey fields are filled by key rather than by name. notes holds FROMDATE, owner holds
     * TODATE, status holds DTODATE, code holds DTOMACID, and kind is the int from VARPROMNO. A
     * null obj gives null.
     */
    public static RecordKey mapPromotionHeader(JsonObject obj) {
        if (obj != null) {
            RecordKey header = new RecordKey();
            CategoryItemHelper.getIntOrZero(obj, "RECID");
            header.primaryKey = CategoryItemHelper.getStringOrEmpty(obj, "CO");
            header.secondaryKey = CategoryItemHelper.getStringOrEmpty(obj, "BRANCH");
            header.notes = CategoryItemHelper.getStringOrEmpty(obj, "FROMDATE");
            header.owner = CategoryItemHelper.getStringOrEmpty(obj, "TODATE");
            header.detail = CategoryItemHelper.getStringOrEmpty(obj, "VARPROMTYPE");
            header.label = CategoryItemHelper.getStringOrEmpty(obj, "STATUS");
            header.kind = CategoryItemHelper.getIntOrZero(obj, "VARPROMNO");
            header.title = CategoryItemHelper.getStringOrEmpty(obj, "DESCRIPTION");
            header.reference = CategoryItemHelper.getStringOrEmpty(obj, "VIPPROGRESSLEVEL");
            header.extra1 = CategoryItemHelper.getStringOrEmpty(obj, "PROMOCOLOUR");
            header.extra2 = CategoryItemHelper.getStringOrEmpty(obj, "BEESSTATUS");
            header.status = CategoryItemHelper.getStringOrEmpty(obj, "DTODATE");
            header.category = CategoryItemHelper.getStringOrEmpty(obj, "DTOTIME");
            header.region = CategoryItemHelper.getStringOrEmpty(obj, "DTOUSER");
            header.code = CategoryItemHelper.getStringOrEmpty(obj, "DTOMACID");
            return header;
        }
        return null;
    }

    /**
     * displaySeq is the only int, and every other tender field is a string. A null obj gives null.
     */
    public static TenderRecord mapTenderType(JsonObject obj) {
        if (obj != null) {
            TenderRecord tender = new TenderRecord();
            tender.company = CategoryItemHelper.getStringOrEmpty(obj, "CO");
            tender.tenderType = CategoryItemHelper.getStringOrEmpty(obj, "TENDERTYPE");
            tender.glAccountNo = CategoryItemHelper.getStringOrEmpty(obj, "GLACNO");
            tender.tenderDesc = CategoryItemHelper.getStringOrEmpty(obj, "TENDERDESC");
            tender.allowSubTypes = CategoryItemHelper.getStringOrEmpty(obj, "ALLOWSUBTYPES");
            tender.codeType = CategoryItemHelper.getStringOrEmpty(obj, "CODETYPE");
            tender.displaySeq = CategoryItemHelper.getIntOrZero(obj, "DISPLAYSEQ");
            tender.tenderForm = CategoryItemHelper.getStringOrEmpty(obj, "TENDERFORM");
            return tender;
        }
        return null;
    }

    /**
     * A null obj gives null. Keys mix cases ("BRNAME", "BRWebSite", "Longitude"), so keep each as
     * written.
     */
    public static Branch mapBranch(JsonObject obj) {
        if (obj != null) {
            Branch branch = new Branch();
            CategoryItemHelper.getIntOrZero(obj, "RECID");
            branch.branchCode = CategoryItemHelper.getStringOrEmpty(obj, "BRANCH");
            branch.company = CategoryItemHelper.getStringOrEmpty(obj, "CO");
            branch.branchName = CategoryItemHelper.getStringOrEmpty(obj, "BRNAME");
            branch.shortName = CategoryItemHelper.getStringOrEmpty(obj, "SHORTNAME");
            branch.address1 = CategoryItemHelper.getStringOrEmpty(obj, "BRBUSADDRESS1");
            branch.address2 = CategoryItemHelper.getStringOrEmpty(obj, "BRBUSADDRESS2");
            branch.address3 = CategoryItemHelper.getStringOrEmpty(obj, "BRBUSADDRESS3");
            branch.address4 = CategoryItemHelper.getStringOrEmpty(obj, "BRBUSADDRESS4");
            branch.telephone = CategoryItemHelper.getStringOrEmpty(obj, "BRTEL");
            branch.fax = CategoryItemHelper.getStringOrEmpty(obj, "BRFAX");
            branch.email = CategoryItemHelper.getStringOrEmpty(obj, "BREMAIL");
            branch.category = CategoryItemHelper.getStringOrEmpty(obj, "BRANCHCATEGORY");
            branch.branchType = CategoryItemHelper.getStringOrEmpty(obj, "BRANCHTYPE");
            CategoryItemHelper.getStringOrEmpty(obj, "LOYALTY");
            branch.website = CategoryItemHelper.getStringOrEmpty(obj, "BRWebSite");
            branch.bankName = CategoryItemHelper.getStringOrEmpty(obj, "BRBankName");
            branch.bankBranchName = CategoryItemHelper.getStringOrEmpty(obj, "BRBranchName");
            branch.bankBranchCode = CategoryItemHelper.getStringOrEmpty(obj, "BRBranchCode");
            branch.bankAccountNo = CategoryItemHelper.getStringOrEmpty(obj, "BRAccNo");
            branch.bankAccountName = CategoryItemHelper.getStringOrEmpty(obj, "BRAccName");
            branch.registrationNo = CategoryItemHelper.getStringOrEmpty(obj, "BRRegNo");
            branch.vatNo = CategoryItemHelper.getStringOrEmpty(obj, "BRVATNo");
            // longitude and latitude stay strings here, unlike the numeric fields filled in
            // mapSalesOrder.
            branch.longitude = CategoryItemHelper.getStringOrEmpty(obj, "Longitude");
            branch.latitude = CategoryItemHelper.getStringOrEmpty(obj, "Latitude");
            branch.genChatCompany = CategoryItemHelper.getStringOrEmpty(obj, "GENCHATCO");
            return branch;
        }
        return null;
    }

    /**
     * fromQty, toQty, priceExcl and priceIncl are doubles, and promotionNo is the int from
     * VARPROMNO. A null obj gives null.
     */
    public static PromotionVariant mapPromotionVariant(JsonObject obj) {
        if (obj != null) {
            PromotionVariant variant = new PromotionVariant();
            CategoryItemHelper.getIntOrZero(obj, "RECID");
            variant.company = CategoryItemHelper.getStringOrEmpty(obj, "CO");
            variant.branch = CategoryItemHelper.getStringOrEmpty(obj, "BRANCH");
            variant.variantCode = CategoryItemHelper.getStringOrEmpty(obj, "VARIANTCODE");
            variant.variantName = CategoryItemHelper.getStringOrEmpty(obj, "VARIANTNAME");
            variant.promotionNo = CategoryItemHelper.getIntOrZero(obj, "VARPROMNO");
            variant.fromQty = CategoryItemHelper.getDoubleOrZero(obj, "FROMQTY");
            variant.toQty = CategoryItemHelper.getDoubleOrZero(obj, "TOQTY");
            variant.priceExcl = CategoryItemHelper.getDoubleOrZero(obj, "EXCL");
            variant.priceIncl = CategoryItemHelper.getDoubleOrZero(obj, "INCL");
            variant.priceCode = CategoryItemHelper.getStringOrEmpty(obj, "PRICECODE");
            variant.vatCode = CategoryItemHelper.getStringOrEmpty(obj, "VATCODE");
            variant.onlineRange = CategoryItemHelper.getStringOrEmpty(obj, "ONLINERANGE");
            return variant;
        }
        return null;
    }

    /**
     * resTries and recId are ints. PARAM1 to PARAM5 fill param1 to param5 in order. A null obj
     * gives null.
     */
    public static ActionRequest mapActionRequest(JsonObject obj) {
        if (obj != null) {
            ActionRequest request = new ActionRequest();
            request.resTries = CategoryItemHelper.getIntOrZero(obj, "RES_TRIES");
            request.recId = CategoryItemHelper.getIntOrZero(obj, "RECID");
            request.company = CategoryItemHelper.getStringOrEmpty(obj, "CO");
            request.branch = CategoryItemHelper.getStringOrEmpty(obj, "BRANCH");
            request.action = CategoryItemHelper.getStringOrEmpty(obj, "ACTION");
            request.actionType = CategoryItemHelper.getStringOrEmpty(obj, "ACTION_TYPE");
            request.title = CategoryItemHelper.getStringOrEmpty(obj, "TITLE");
            request.description = CategoryItemHelper.getStringOrEmpty(obj, "DESCRIPTION");
            CategoryItemHelper.getStringOrEmpty(obj, "DEVICEID");
            request.status = CategoryItemHelper.getStringOrEmpty(obj, "STATUS");
            request.reqDate = CategoryItemHelper.getStringOrEmpty(obj, "REQ_DATE");
            request.reqTime = CategoryItemHelper.getStringOrEmpty(obj, "REQ_TIME");
            request.reqUser = CategoryItemHelper.getStringOrEmpty(obj, "REQ_USER");
            CategoryItemHelper.getStringOrEmpty(obj, "RES_DATE");
            CategoryItemHelper.getStringOrEmpty(obj, "RES_TIME");
            CategoryItemHelper.getStringOrEmpty(obj, "RES_USER");
            request.resMsg = CategoryItemHelper.getStringOrEmpty(obj, "RES_MSG");
            request.param1 = CategoryItemHelper.getStringOrEmpty(obj, "PARAM1");
            request.param2 = CategoryItemHelper.getStringOrEmpty(obj, "PARAM2");
            request.param3 = CategoryItemHelper.getStringOrEmpty(obj, "PARAM3");
            request.param4 = CategoryItemHelper.getStringOrEmpty(obj, "PARAM4");
            request.param5 = CategoryItemHelper.getStringOrEmpty(obj, "PARAM5");
            return request;
        }
        return null;
    }

    /**
     * deviceId comes from DEVICEID here, whereas mapTerminalDevice fills it from terminal_sn. All
     * fields are strings, and a null obj gives null.
     */
    public static CardDevice mapPaymentDevice(JsonObject obj) {
        if (obj != null) {
            CardDevice device = new CardDevice();
            device.company = CategoryItemHelper.getStringOrEmpty(obj, "CO");
            device.branch = CategoryItemHelper.getStringOrEmpty(obj, "BRANCH");
            device.deviceId = CategoryItemHelper.getStringOrEmpty(obj, "DEVICEID");
            device.bankName = CategoryItemHelper.getStringOrEmpty(obj, "BANKNAME");
            device.deviceType = CategoryItemHelper.getStringOrEmpty(obj, "DEVICETYPE");
            device.referenceId = CategoryItemHelper.getStringOrEmpty(obj, "REFERENCEID");
            device.defaultMacId = CategoryItemHelper.getStringOrEmpty(obj, "DEFAULTMACID");
            device.defaultTill = CategoryItemHelper.getStringOrEmpty(obj, "DEFAULTTILL");
            device.hostAddress = CategoryItemHelper.getStringOrEmpty(obj, "HOSTADDRESS");
            device.uniqueId = CategoryItemHelper.getStringOrEmpty(obj, "UNIQUEID");
            device.serialNo = CategoryItemHelper.getStringOrEmpty(obj, "SERIALNO");
            device.issuer = CategoryItemHelper.getStringOrEmpty(obj, "ISSUER");
            device.status = CategoryItemHelper.getStringOrEmpty(obj, "STATUS");
            return device;
        }
        return null;
    }

    /**
     * There is no null guard here, so a null obj reaches the getters. Quantities, prices, costs
     * and totals are read as doubles. orderNo, units, periods, noOfBox, lineNo and periodOrder are
     * ints.
     */
    public static DocumentLine mapDocumentLine(JsonObject obj) {
        DocumentLine line = new DocumentLine();
        CategoryItemHelper.getIntOrZero(obj, "RECID");
        line.company = CategoryItemHelper.getStringOrEmpty(obj, "CO");
        line.branch = CategoryItemHelper.getStringOrEmpty(obj, "BRANCH");
        line.subAccount = CategoryItemHelper.getStringOrEmpty(obj, "SUBACCOUNT");
        line.orderNo = CategoryItemHelper.getIntOrZero(obj, "ORDERNO");
        line.account = CategoryItemHelper.getStringOrEmpty(obj, "ACCOUNT");
        line.stockCode = CategoryItemHelper.getStringOrEmpty(obj, "STOCKCODE");
        line.linkCode = CategoryItemHelper.getStringOrEmpty(obj, "LINKCODE");
        line.description1 = CategoryItemHelper.getStringOrEmpty(obj, "DESCRIPTION1");
        line.description2 = CategoryItemHelper.getStringOrEmpty(obj, "DESCRIPTION2");
        line.serialTrack = CategoryItemHelper.getStringOrEmpty(obj, "SERIALTRACK");
        line.warehouse = CategoryItemHelper.getStringOrEmpty(obj, "WH");
        line.vatCode = CategoryItemHelper.getStringOrEmpty(obj, "VATCODE");
        line.packSize = CategoryItemHelper.getStringOrEmpty(obj, "PACKSIZE");
        line.suppCode = CategoryItemHelper.getStringOrEmpty(obj, "SUPPCODE");
        line.barcode = CategoryItemHelper.getStringOrEmpty(obj, "BARCODE");
        // Keys from here on mix upper and mixed case ("Supplier", "LinkQty", "Onhand"), so keep
        // each string exactly as written.
        line.supplier = CategoryItemHelper.getStringOrEmpty(obj, "Supplier");
        line.periodAvgCalcInd = CategoryItemHelper.getStringOrEmpty(obj, "PeriodAvgCalcInd");
        line.purCardRule = CategoryItemHelper.getStringOrEmpty(obj, "PurCardRule");
        line.vatIndicator = CategoryItemHelper.getStringOrEmpty(obj, "VATINDICATOR");
        line.freeStockInd = CategoryItemHelper.getStringOrEmpty(obj, "FREESTOCKIND");
        line.tileItem = CategoryItemHelper.getStringOrEmpty(obj, "TileItem");
        line.sizeItem = CategoryItemHelper.getStringOrEmpty(obj, "SizeItem");
        line.quantity = CategoryItemHelper.getDoubleOrZero(obj, "QUANTITY");
        line.freeQty = CategoryItemHelper.getDoubleOrZero(obj, "FREEQTY");
        line.recvQty = CategoryItemHelper.getDoubleOrZero(obj, "RECVQTY");
        line.balQty = CategoryItemHelper.getDoubleOrZero(obj, "BALQTY");
        line.priceIncl = CategoryItemHelper.getDoubleOrZero(obj, "PRICEINCL");
        line.discount = CategoryItemHelper.getDoubleOrZero(obj, "DISCOUNT");
        line.vat = CategoryItemHelper.getDoubleOrZero(obj, "VAT");
        line.totalExcl = CategoryItemHelper.getDoubleOrZero(obj, "TOTALEXCL");
        line.totalIncl = CategoryItemHelper.getDoubleOrZero(obj, "TOTALINCL");
        line.units = CategoryItemHelper.getIntOrZero(obj, "UNITS");
        line.sellExcl = CategoryItemHelper.getDoubleOrZero(obj, "SELLEXCL");
        line.sellIncl = CategoryItemHelper.getDoubleOrZero(obj, "SELLINCL");
        line.avgCostExcl = CategoryItemHelper.getDoubleOrZero(obj, "AVGCOSTEXCL");
        line.avgCostIncl = CategoryItemHelper.getDoubleOrZero(obj, "AVGCOSTINCL");
        line.grvQuantity = CategoryItemHelper.getDoubleOrZero(obj, "GRVQUANTITY");
        line.grvCostExcl = CategoryItemHelper.getDoubleOrZero(obj, "GRVCOSTEXCL");
        line.grvCostIncl = CategoryItemHelper.getDoubleOrZero(obj, "GRVCOSTINCL");
        line.totalUnits = CategoryItemHelper.getDoubleOrZero(obj, "TOTALUNITS");
        line.totalCases = CategoryItemHelper.getDoubleOrZero(obj, "TOTALCASES");
        line.totalPalettes = CategoryItemHelper.getDoubleOrZero(obj, "TOTALPALETTES");
        line.totalWeight = CategoryItemHelper.getDoubleOrZero(obj, "TOTALWEIGHT");
        line.dimension = CategoryItemHelper.getDoubleOrZero(obj, "DIMENSION");
        line.vatRate = CategoryItemHelper.getDoubleOrZero(obj, "VATRATE");
        line.suggExcl = CategoryItemHelper.getDoubleOrZero(obj, "SUGGEXCL");
        line.suggIncl = CategoryItemHelper.getDoubleOrZero(obj, "SUGGINCL");
        line.balanceQty = CategoryItemHelper.getDoubleOrZero(obj, "BALANCEQTY");
        line.recFreeQty = CategoryItemHelper.getDoubleOrZero(obj, "RECFREEQTY");
        line.balFreeQty = CategoryItemHelper.getDoubleOrZero(obj, "BALFREEQTY");
        line.price = CategoryItemHelper.getDoubleOrZero(obj, "PRICE");
        line.priceExcl = CategoryItemHelper.getDoubleOrZero(obj, "PRICEEXCL");
        line.linkQty = CategoryItemHelper.getDoubleOrZero(obj, "LinkQty");
        line.linkFreeQty = CategoryItemHelper.getDoubleOrZero(obj, "LinkFreeQty");
        line.linkRecvQty = CategoryItemHelper.getDoubleOrZero(obj, "LinkRecvQty");
        line.linkBalQty = CategoryItemHelper.getDoubleOrZero(obj, "LinkBalQty");
        line.linkRecvFreeQty = CategoryItemHelper.getDoubleOrZero(obj, "LinkRecvFreeQty");
        line.linkBalFreeQty = CategoryItemHelper.getDoubleOrZero(obj, "LinkBalFreeQty");
        line.docClaimExcl = CategoryItemHelper.getDoubleOrZero(obj, "DocClaimExcl");
        line.docClaimIncl = CategoryItemHelper.getDoubleOrZero(obj, "DocClaimIncl");
        line.lineClaimExcl = CategoryItemHelper.getDoubleOrZero(obj, "LineClaimExcl");
        line.lineClaimIncl = CategoryItemHelper.getDoubleOrZero(obj, "LineClaimIncl");
        line.scanQty = CategoryItemHelper.getDoubleOrZero(obj, "ScanQty");
        line.scanLinkQty = CategoryItemHelper.getDoubleOrZero(obj, "ScanLinkQty");
        line.onHand = CategoryItemHelper.getDoubleOrZero(obj, "Onhand");
        line.minQty = CategoryItemHelper.getDoubleOrZero(obj, "MinQty");
        line.maxQty = CategoryItemHelper.getDoubleOrZero(obj, "MaxQty");
        line.backOrders = CategoryItemHelper.getDoubleOrZero(obj, "BackOrders");
        line.buyCostExcl = CategoryItemHelper.getDoubleOrZero(obj, "BuyCostExcl");
        line.buyCostIncl = CategoryItemHelper.getDoubleOrZero(obj, "BuyCostIncl");
        line.listCostExcl = CategoryItemHelper.getDoubleOrZero(obj, "ListCostExcl");
        line.listCostIncl = CategoryItemHelper.getDoubleOrZero(obj, "ListCostIncl");
        line.sqmBox = CategoryItemHelper.getDoubleOrZero(obj, "SqmBox");
        line.ccyRate = CategoryItemHelper.getDoubleOrZero(obj, "CCYRate");
        line.ccyTotalExcl = CategoryItemHelper.getDoubleOrZero(obj, "CCYTotalExcl");
        line.ccyTotalIncl = CategoryItemHelper.getDoubleOrZero(obj, "CCYTotalIncl");
        line.ccyTotalVat = CategoryItemHelper.getDoubleOrZero(obj, "CCYTotalVAT");
        line.periods = CategoryItemHelper.getIntOrZero(obj, "Periods");
        line.noOfBox = CategoryItemHelper.getIntOrZero(obj, "NoOfBox");
        line.lineNo = CategoryItemHelper.getIntOrZero(obj, "LINENO");
        line.periodOrder = CategoryItemHelper.getIntOrZero(obj, "PeriodOrder");
        return line;
    }

    /**
     * There is no null guard here. port is the only int read. Every other value, including
     * PASSWORD, DEF_Token_Client_Secret and DEF_VAS_API_Key, is copied into the config as a plain
     * string.
     */
    public static MessageBrokerConfig mapMessageBrokerConfig(JsonObject obj) {
        MessageBrokerConfig config = new MessageBrokerConfig();
        CategoryItemHelper.getIntOrZero(obj, "RECID");
        config.code = CategoryItemHelper.getStringOrEmpty(obj, "CODE");
        config.name = CategoryItemHelper.getStringOrEmpty(obj, "NAME");
        config.description = CategoryItemHelper.getStringOrEmpty(obj, "DESCRIPTION");
        config.host = CategoryItemHelper.getStringOrEmpty(obj, "HOST");
        config.userName = CategoryItemHelper.getStringOrEmpty(obj, "USERNAME");
        config.password = CategoryItemHelper.getStringOrEmpty(obj, "PASSWORD");
        config.consumerTag = CategoryItemHelper.getStringOrEmpty(obj, "CONSUMER_TAG");
        config.virtualHost = CategoryItemHelper.getStringOrEmpty(obj, "VHOST");
        config.port = CategoryItemHelper.getIntOrZero(obj, "PORT");
        config.lastConnectTime = CategoryItemHelper.getStringOrEmpty(obj, "LAST_CONNECT_TIME");
        config.lastConnectDevice = CategoryItemHelper.getStringOrEmpty(obj, "LAST_CONNECT_DEVICE");
        config.serviceName = CategoryItemHelper.getStringOrEmpty(obj, "SERVICE_NAME");
        config.lastDisconnectTime = CategoryItemHelper.getStringOrEmpty(obj, "LAST_DISCONNECT_TIME");
        config.lastErrorMessage = CategoryItemHelper.getStringOrEmpty(obj, "LAST_ERROR_MESSAGE");
        // The DEF_ keys fill the URL, client id, client secret and API key fields, one key per
        // field.
        config.paymentUrl = CategoryItemHelper.getStringOrEmpty(obj, "DEF_Payment_URL");
        config.tokenUrl = CategoryItemHelper.getStringOrEmpty(obj, "DEF_Token_URL");
        config.paymentCardUrl = CategoryItemHelper.getStringOrEmpty(obj, "DEF_Payment_Card_URL");
        config.vasUrl = CategoryItemHelper.getStringOrEmpty(obj, "DEF_VAS_URL");
        config.tokenClientId = CategoryItemHelper.getStringOrEmpty(obj, "DEF_Token_Client_ID");
        config.tokenClientSecret = CategoryItemHelper.getStringOrEmpty(obj, "DEF_Token_Client_Secret");
        config.vasApiKey = CategoryItemHelper.getStringOrEmpty(obj, "DEF_VAS_API_Key");
        return config;
    }

    /**
     * Takes an org.json JSONObject rather than the Gson JsonObject the other mappers use. The one
     * "terminal_sn" value fills deviceId, uniqueId and serialNo, so those three always match for
     * devices built here. issuer and status are constants, not read from obj. company, branch and
     * the remaining fields keep whatever new CardDevice() gives them.
     */
    public static CardDevice mapTerminalDevice(JSONObject obj) {
        CardDevice device = new CardDevice();
        device.deviceId = CategoryItemHelper.optStringIgnoreCase(obj, "terminal_sn");
        device.uniqueId = CategoryItemHelper.optStringIgnoreCase(obj, "terminal_sn");
        device.serialNo = CategoryItemHelper.optStringIgnoreCase(obj, "terminal_sn");
        device.issuer = "ADDPAY";
        device.status = "Y";
        return device;
    }

    /**
     * Returns an ApnSettings even though the keys are sales-order columns. The key, not the field
     * name, decides each value: user holds DELIVERYTIME, password holds NAME, server holds
     * ADDRESS1 and mcc holds ADDRESS3. Check the key before reading or renaming a field.
     */
    public static ApnSettings mapSalesOrder(JsonObject obj) {
        ApnSettings order = new ApnSettings();
        CategoryItemHelper.getIntOrZero(obj, "RECID");
        order.company = CategoryItemHelper.getStringOrEmpty(obj, "CO");
        order.branch = CategoryItemHelper.getStringOrEmpty(obj, "BRANCH");
        order.reference = CategoryItemHelper.getStringOrEmpty(obj, "REFERENCE");
        order.orderNo = CategoryItemHelper.getIntOrZero(obj, "ORDERNO");
        order.orderDate = CategoryItemHelper.getStringOrEmpty(obj, "ORDERDATE");
        order.account = CategoryItemHelper.getStringOrEmpty(obj, "ACCOUNT");
        order.subAccount = CategoryItemHelper.getStringOrEmpty(obj, "SUBACCOUNT");
        order.deliveryDate = CategoryItemHelper.getStringOrEmpty(obj, "DELIVERYDATE");
        order.user = CategoryItemHelper.getStringOrEmpty(obj, "DELIVERYTIME");
        order.password = CategoryItemHelper.getStringOrEmpty(obj, "NAME");
        order.server = CategoryItemHelper.getStringOrEmpty(obj, "ADDRESS1");
        order.authType = CategoryItemHelper.getStringOrEmpty(obj, "ADDRESS2");
        order.mcc = CategoryItemHelper.getStringOrEmpty(obj, "ADDRESS3");
        order.mnc = CategoryItemHelper.getStringOrEmpty(obj, "ADDRESS4");
        order.protocol = CategoryItemHelper.getStringOrEmpty(obj, "POSTALCODE");
        order.roamingProtocol = CategoryItemHelper.getStringOrEmpty(obj, "TELEPHONE");
        order.mvnoType = CategoryItemHelper.getStringOrEmpty(obj, "FAX");
        order.mvnoValue = CategoryItemHelper.getStringOrEmpty(obj, "EMAIL");
        order.bearer = CategoryItemHelper.getStringOrEmpty(obj, "CONTACT");
        order.carrierId = CategoryItemHelper.getStringOrEmpty(obj, "BUYER");
        order.type = CategoryItemHelper.getStringOrEmpty(obj, "TERMCODE");
        order.typeExtra = CategoryItemHelper.getStringOrEmpty(obj, "VATINDICATOR");
        order.operator = CategoryItemHelper.getStringOrEmpty(obj, "STATUS");
        order.countryCode = CategoryItemHelper.getStringOrEmpty(obj, "NOTES");
        order.simOperator = CategoryItemHelper.getStringOrEmpty(obj, "COMMMETHOD");
        order.location = CategoryItemHelper.getStringOrEmpty(obj, "APPROVED");
        order.extraA = CategoryItemHelper.getStringOrEmpty(obj, "APPROVEDATE");
        order.extraB = CategoryItemHelper.getStringOrEmpty(obj, "PAYMENTDATE");
        order.extraC = CategoryItemHelper.getStringOrEmpty(obj, "DUEOVERRIDE");
        order.extraD = CategoryItemHelper.getStringOrEmpty(obj, "EXTENDEDTERMS");
        order.extraE = CategoryItemHelper.getStringOrEmpty(obj, "EXTENDEDDATE");
        order.extraF = CategoryItemHelper.getStringOrEmpty(obj, "DESTCO");
        order.extraG = CategoryItemHelper.getStringOrEmpty(obj, "DEBACCOUNT");
        order.extraH = CategoryItemHelper.getStringOrEmpty(obj, "DESTBRANCH");
        order.extraI = CategoryItemHelper.getStringOrEmpty(obj, "INDICATORS");
        order.extraJ = CategoryItemHelper.getStringOrEmpty(obj, "BASETYPE");
        order.extraK = CategoryItemHelper.getStringOrEmpty(obj, "BASEREF");
        order.extraL = CategoryItemHelper.getStringOrEmpty(obj, "SUPPACC");
        order.extraM = CategoryItemHelper.getStringOrEmpty(obj, "VERSION");
        order.extraN = CategoryItemHelper.getStringOrEmpty(obj, "ApprovedUser");
        order.extraO = CategoryItemHelper.getStringOrEmpty(obj, "DEBRefAccount");
        order.extraP = CategoryItemHelper.getStringOrEmpty(obj, "PurCardRule");
        order.extraQ = CategoryItemHelper.getStringOrEmpty(obj, "CCYCode");
        order.extraR = CategoryItemHelper.getStringOrEmpty(obj, "CCYRateDate");
        // From here the double fields latitude through scale take order totals and currency
        // columns. For example, latitude is TOTALCASES, rssi is TOTALEXCL and maxValue is CCYRate.
        order.latitude = CategoryItemHelper.getDoubleOrZero(obj, "TOTALCASES");
        order.longitude = CategoryItemHelper.getDoubleOrZero(obj, "TOTALPALLETTES");
        order.altitude = CategoryItemHelper.getDoubleOrZero(obj, "TOTALWEIGHT");
        order.accuracy = CategoryItemHelper.getDoubleOrZero(obj, "TOTALDISCOUNT");
        order.speed = CategoryItemHelper.getDoubleOrZero(obj, "TOTALDIMENSION");
        order.bearing = CategoryItemHelper.getDoubleOrZero(obj, "TOTALVAT");
        order.rssi = CategoryItemHelper.getDoubleOrZero(obj, "TOTALEXCL");
        order.signalDb = CategoryItemHelper.getDoubleOrZero(obj, "TOTALINCL");
        order.score = CategoryItemHelper.getDoubleOrZero(obj, "SUGGORDEXCL");
        order.weight = CategoryItemHelper.getDoubleOrZero(obj, "SUGGORDINCL");
        order.ratio = CategoryItemHelper.getDoubleOrZero(obj, "DocTallyExcl");
        order.minValue = CategoryItemHelper.getDoubleOrZero(obj, "DocTallyIncl");
        order.maxValue = CategoryItemHelper.getDoubleOrZero(obj, "CCYRate");
        order.threshold = CategoryItemHelper.getDoubleOrZero(obj, "CCYTotalIncl");
        order.offset = CategoryItemHelper.getDoubleOrZero(obj, "CCYTotalVAT");
        order.scale = CategoryItemHelper.getDoubleOrZero(obj, "CCYTotalExcl");
        // flags, level, rank, count and index are ints from AP, EXTENDEDDAYS, DETAILLINES, GRVNO
        // and ORDCARDNO.
        order.flags = CategoryItemHelper.getIntOrZero(obj, "AP");
        order.level = CategoryItemHelper.getIntOrZero(obj, "EXTENDEDDAYS");
        order.rank = CategoryItemHelper.getIntOrZero(obj, "DETAILLINES");
        // tag is the one string among these trailing fields, and it comes from WH.
        order.tag = CategoryItemHelper.getStringOrEmpty(obj, "WH");
        order.count = CategoryItemHelper.getIntOrZero(obj, "GRVNO");
        order.index = CategoryItemHelper.getIntOrZero(obj, "ORDCARDNO");
        return order;
    }

    /**
     * A null obj gives null. Otherwise a CodeRate is always returned, with its description taken
     * from DESC or NAME.
     */
    public static CodeRate mapCodeRate(JsonObject obj) {
        if (obj != null) {
            CodeRate code = new CodeRate();
            code.code = CategoryItemHelper.getStringOrEmpty(obj, "CODE");
            // isEmpty() is called on this result right away, so the NAME fallback relies on
            // getStringOrEmpty returning a non-null string.
            code.description = CategoryItemHelper.getStringOrEmpty(obj, "DESC");
            // Fall back to NAME when no description is given
            if (code.description.isEmpty()) {
                code.description = CategoryItemHelper.getStringOrEmpty(obj, "NAME");
            }
            // RATE is read whichever key supplied the description.
            code.rate = CategoryItemHelper.getDoubleOrZero(obj, "RATE");
            return code;
        }
        return null;
    }
}
