package unnamed;

import com.google.gson.JsonObject;

import java.util.Date;

/**
 * Static helpers that turn one JSON row into one model object. Each field is read through the
 * JsonUtil getters, so a missing key gives whatever default those getters return and not an
 * exception from this class. Apart from the few fallbacks and overrides noted below, fields are
 * copied one to one under upper-case keys.
 */
public abstract class JsonMapper {
    /**
     * Maps one card terminal JSON object to a CardDevice. A null argument returns null.
     */
    public static CardDevice parseTerminal(JsonObject jsonCardDevice) {
        if (jsonCardDevice != null) {
            String terminalDescription1 = JsonUtil.getStringOrEmpty(jsonCardDevice, "description");
            String terminalDescription2 = JsonUtil.getStringOrEmpty(jsonCardDevice, "manufacturer");
            String terminalDescription3 = JsonUtil.getStringOrEmpty(jsonCardDevice, "model");

            CardDevice cardDevice = new CardDevice();
            // The same terminalId value is written to terminalId, terminalCode and terminalRef, so
            // all three always match for terminals built here.
            cardDevice.terminalId = JsonUtil.getStringOrEmpty(jsonCardDevice, "terminalId");
            cardDevice.description = terminalDescription1;
            // The description is built as description, then " " and manufacturer, then "-" and
            // model, each part added only when it is non-empty. For example, "POS", "Acme" and
            // "M1" give "POS Acme-M1", and "POS" with only "M1" gives "POS-M1". With an empty
            // description but a manufacturer present, the result starts with the space, as in "
            // Acme".
            if (!terminalDescription2.isEmpty()) cardDevice.description = StringHelpers.concat(new StringBuilder(), cardDevice.description, " ", terminalDescription2);
            if (!terminalDescription3.isEmpty()) cardDevice.description = StringHelpers.concat(new StringBuilder(), cardDevice.description, "-", terminalDescription3);
            cardDevice.terminalCode = JsonUtil.getStringOrEmpty(jsonCardDevice, "terminalId");
            cardDevice.terminalRef = JsonUtil.getStringOrEmpty(jsonCardDevice, "terminalId");
            // The provider and enabled flag are fixed for every parsed terminal and are not read
            // from the JSON.
            cardDevice.provider = "SHOP2SHOP";
            cardDevice.enabledFlag = "Y";
            return cardDevice;
        }
        return null;
    }

    /**
     * Maps a quick scan menu row to a QuickScanItem. QUANTITY is read as a double and BUTTONSEQ
     * and SPLITCODE as ints. A null argument returns null.
     */
    public static QuickScanItem parseMenuItem(JsonObject jsonMenuItem) {
        if (jsonMenuItem != null) {
            QuickScanItem quickScanItem = new QuickScanItem();
            JsonUtil.getIntOrZero(jsonMenuItem, "RECID");
            quickScanItem.company = JsonUtil.getStringOrEmpty(jsonMenuItem, "CO");
            quickScanItem.branch = JsonUtil.getStringOrEmpty(jsonMenuItem, "BRANCH");
            quickScanItem.buttonSeq = JsonUtil.getIntOrZero(jsonMenuItem, "BUTTONSEQ");
            quickScanItem.quantity = JsonUtil.getDoubleOrZero(jsonMenuItem, "QUANTITY");
            quickScanItem.splitCode = JsonUtil.getIntOrZero(jsonMenuItem, "SPLITCODE");
            quickScanItem.stockCode = JsonUtil.getStringOrEmpty(jsonMenuItem, "STOCKCODE");
            quickScanItem.linkCode = JsonUtil.getStringOrEmpty(jsonMenuItem, "LINKCODE");
            quickScanItem.description1 = JsonUtil.getStringOrEmpty(jsonMenuItem, "DESCRIPTION1");
            quickScanItem.menuCode = JsonUtil.getStringOrEmpty(jsonMenuItem, "MENUCODE");
            quickScanItem.itemType = JsonUtil.getStringOrEmpty(jsonMenuItem, "ITEMTYPE");
            quickScanItem.shortName = JsonUtil.getStringOrEmpty(jsonMenuItem, "SHORTNAME");
            return quickScanItem;
        }
        return null;
    }

    /**
     * Maps a tender settings row to a LabelledItem. Unlike most parsers here there is no null
     * guard, so a null argument is passed straight to the JsonUtil getters.
     */
    public static LabelledItem parseTenderSettings(JsonObject jsTenderSettings) {
        LabelledItem labelledItem = new LabelledItem();
        JsonUtil.getIntOrZero(jsTenderSettings, "RECID");
        labelledItem.company = JsonUtil.getStringOrEmpty(jsTenderSettings, "CO");
        labelledItem.branch = JsonUtil.getStringOrEmpty(jsTenderSettings, "BRANCH");
        labelledItem.description = JsonUtil.getStringOrEmpty(jsTenderSettings, "DESCRIPTION");
        labelledItem.lineNo = JsonUtil.getIntOrZero(jsTenderSettings, "LINENO");
        labelledItem.fee = JsonUtil.getDoubleOrZero(jsTenderSettings, "FEE");
        // The mixed-case names are upper-cased before the lookup, so the key actually used is, for
        // example, "OWNERUSERGROUP", matching the all-caps keys used elsewhere.
        labelledItem.ownerUsergroup = JsonUtil.getStringOrEmpty(jsTenderSettings, "OwnerUsergroup".toUpperCase());
        labelledItem.editTenderTypes = JsonUtil.getStringOrEmpty(jsTenderSettings, "EditTenderTypes".toUpperCase());
        labelledItem.allowCash = JsonUtil.getStringOrEmpty(jsTenderSettings, "AllowCash".toUpperCase());
        labelledItem.allowCreditCard = JsonUtil.getStringOrEmpty(jsTenderSettings, "AllowCreditCard".toUpperCase());
        labelledItem.allowVoucher = JsonUtil.getStringOrEmpty(jsTenderSettings, "AllowVoucher".toUpperCase());
        labelledItem.allowTender1 = JsonUtil.getStringOrEmpty(jsTenderSettings, "AllowTender1".toUpperCase());
        labelledItem.allowTender2 = JsonUtil.getStringOrEmpty(jsTenderSettings, "AllowTender2".toUpperCase());
        labelledItem.allowTender3 = JsonUtil.getStringOrEmpty(jsTenderSettings, "AllowTender3".toUpperCase());
        labelledItem.allowTender4 = JsonUtil.getStringOrEmpty(jsTenderSettings, "AllowTender4".toUpperCase());
        labelledItem.tender1Type = JsonUtil.getStringOrEmpty(jsTenderSettings, "Tender1Type".toUpperCase());
        labelledItem.tender2Type = JsonUtil.getStringOrEmpty(jsTenderSettings, "Tender2Type".toUpperCase());
        labelledItem.tender3Type = JsonUtil.getStringOrEmpty(jsTenderSettings, "Tender3Type".toUpperCase());
        labelledItem.tender4Type = JsonUtil.getStringOrEmpty(jsTenderSettings, "Tender4Type".toUpperCase());
        labelledItem.importStock = JsonUtil.getStringOrEmpty(jsTenderSettings, "IMPORTSTOCK".toUpperCase());
        labelledItem.maxCreditors = JsonUtil.getIntOrZero(jsTenderSettings, "MAXCREDITORS".toUpperCase());
        labelledItem.maxDebtors = JsonUtil.getIntOrZero(jsTenderSettings, "MAXDEBTORS".toUpperCase());
        labelledItem.maxUsers = JsonUtil.getIntOrZero(jsTenderSettings, "MAXUSERS".toUpperCase());
        labelledItem.maxStock = JsonUtil.getIntOrZero(jsTenderSettings, "MAXSTOCK".toUpperCase());
        return labelledItem;
    }

    /**
     * Maps an employee row to a Cashier. A null argument returns null.
     */
    public static Cashier parseEmployee(JsonObject jsEmployee) {
        if (jsEmployee != null) {
            Cashier cashier = new Cashier();
            cashier.company = JsonUtil.getStringOrEmpty(jsEmployee, "CO");
            cashier.branch = JsonUtil.getStringOrEmpty(jsEmployee, "BRANCH");
            cashier.emplNo = JsonUtil.getStringOrEmpty(jsEmployee, "EMPLNO");
            cashier.name = JsonUtil.getStringOrEmpty(jsEmployee, "NAME");
            cashier.status = JsonUtil.getStringOrEmpty(jsEmployee, "STATUS");
            cashier.bioId = JsonUtil.getStringOrEmpty(jsEmployee, "BIOID");
            cashier.idNumber = JsonUtil.getStringOrEmpty(jsEmployee, "IDNUMBER");
            cashier.defUserGroup = JsonUtil.getStringOrEmpty(jsEmployee, "DEFUSERGROUP");
            return cashier;
        }
        return null;
    }

    /**
     * Maps a sales rep row. A null argument returns null.
     */
    public static SalesRep parseSalesRep(JsonObject jsSalesRep) {
        if (jsSalesRep != null) {
            SalesRep salesRep = new SalesRep();
            salesRep.company = JsonUtil.getStringOrEmpty(jsSalesRep, "CO");
            salesRep.branch = JsonUtil.getStringOrEmpty(jsSalesRep, "BRANCH");
            salesRep.repCode = JsonUtil.getStringOrEmpty(jsSalesRep, "REPCODE");
            salesRep.repName = JsonUtil.getStringOrEmpty(jsSalesRep, "REPNAME");
            return salesRep;
        }
        return null;
    }

    /**
     * Maps a till row to a TillMaster. The result is null for a null argument and also when the
     * timestamp override below throws.
     */
    public static TillMaster parseTill(JsonObject jsTill) {
        if (jsTill != null) {
            TillMaster tillMaster = new TillMaster();
            tillMaster.company = JsonUtil.getStringOrEmpty(jsTill, "CO");
            tillMaster.branch = JsonUtil.getStringOrEmpty(jsTill, "BRANCH");
            tillMaster.tillNo = JsonUtil.getStringOrEmpty(jsTill, "TILLNO");
            tillMaster.unlockKey = JsonUtil.getStringOrEmpty(jsTill, "UNLOCKKEY");
            tillMaster.dateOpen = JsonUtil.getStringOrEmpty(jsTill, "DATEOPEN");
            tillMaster.dateClose = JsonUtil.getStringOrEmpty(jsTill, "DATECLOSE");
            // A missing or empty DATECLOSE falls back to CASHUPDATE. When both are absent the
            // field stays empty.
            if (tillMaster.dateClose.isEmpty()) {
                tillMaster.dateClose = JsonUtil.getStringOrEmpty(jsTill, "CASHUPDATE");
            }
            tillMaster.timeOpen = JsonUtil.getStringOrEmpty(jsTill, "TIMEOPEN");
            tillMaster.timeClose = JsonUtil.getStringOrEmpty(jsTill, "TIMECLOSE");
            tillMaster.dtoDate = JsonUtil.getStringOrEmpty(jsTill, "DTODATE");
            tillMaster.dtoTime = JsonUtil.getStringOrEmpty(jsTill, "DTOTIME");
            tillMaster.dtoUser = JsonUtil.getStringOrEmpty(jsTill, "DTOUSER");
            tillMaster.dtoMacId = JsonUtil.getStringOrEmpty(jsTill, "DTOMACID");
            tillMaster.name = JsonUtil.getStringOrEmpty(jsTill, "NAME");
            tillMaster.status = JsonUtil.getStringOrEmpty(jsTill, "STATUS");
            tillMaster.docPrefix = JsonUtil.getStringOrEmpty(jsTill, "DOCPREFIX");
            tillMaster.cashupNo = JsonUtil.getIntOrZero(jsTill, "CASHUPNO");
            tillMaster.voidCount = JsonUtil.getIntOrZero(jsTill, "VOIDCOUNT");
            tillMaster.expressCallTime = JsonUtil.getIntOrZero(jsTill, "EXPRESSCALLTIME");
            tillMaster.tenderCode1 = JsonUtil.getStringOrEmpty(jsTill, "TENDERCODE1");
            tillMaster.tenderCode2 = JsonUtil.getStringOrEmpty(jsTill, "TENDERCODE2");
            tillMaster.tenderCode3 = JsonUtil.getStringOrEmpty(jsTill, "TENDERCODE3");
            tillMaster.tenderCode4 = JsonUtil.getStringOrEmpty(jsTill, "TENDERCODE4");
            tillMaster.tenderForm1 = JsonUtil.getStringOrEmpty(jsTill, "TENDERFORM1");
            tillMaster.tenderForm2 = JsonUtil.getStringOrEmpty(jsTill, "TENDERFORM2");
            tillMaster.tenderForm3 = JsonUtil.getStringOrEmpty(jsTill, "TENDERFORM3");
            tillMaster.tenderForm4 = JsonUtil.getStringOrEmpty(jsTill, "TENDERFORM4");
            tillMaster.lastCashupDate = JsonUtil.getStringOrEmpty(jsTill, "LASTCASHUPDATE");
            tillMaster.lastCashupTime = JsonUtil.getStringOrEmpty(jsTill, "LASTCASHUPTIME");
            tillMaster.lastTxTp = JsonUtil.getStringOrEmpty(jsTill, "LASTTXTP");
            tillMaster.lastDocNo = JsonUtil.getStringOrEmpty(jsTill, "LASTDOCNO");
            tillMaster.tillMessage = JsonUtil.getStringOrEmpty(jsTill, "TILLMESSAGE");
            tillMaster.sealNo = JsonUtil.getStringOrEmpty(jsTill, "SEALNO");
            tillMaster.sealSecurity = JsonUtil.getStringOrEmpty(jsTill, "SEALSECURITY");
            tillMaster.reliefTill = JsonUtil.getStringOrEmpty(jsTill, "RELIEFTILL");
            tillMaster.returnVouchers = JsonUtil.getStringOrEmpty(jsTill, "RETURNVOUCHERS");
            tillMaster.adminTill = JsonUtil.getStringOrEmpty(jsTill, "ADMINTILL");
            tillMaster.defaultName = JsonUtil.getStringOrEmpty(jsTill, "DEFAULTNAME");
            tillMaster.sysLock = JsonUtil.getStringOrEmpty(jsTill, "SYSLOCK");
            tillMaster.parkSalesOnly = JsonUtil.getStringOrEmpty(jsTill, "PARKSALESONLY");
            tillMaster.expressTill = JsonUtil.getStringOrEmpty(jsTill, "EXPRESSTILL");
            tillMaster.expressStatus = JsonUtil.getStringOrEmpty(jsTill, "EXPRESSSTATUS");
            tillMaster.expressCallTill = JsonUtil.getStringOrEmpty(jsTill, "EXPRESSCALLTILL");
            tillMaster.tellerTill = JsonUtil.getStringOrEmpty(jsTill, "TELLERTILL");
            tillMaster.walletKey = JsonUtil.getStringOrEmpty(jsTill, "WALLETKEY");
            tillMaster.openFloat = JsonUtil.getDoubleOrZero(jsTill, "OPENFLOAT");
            tillMaster.closeFloat = JsonUtil.getDoubleOrZero(jsTill, "CLOSEFLOAT");
            tillMaster.cash = JsonUtil.getDoubleOrZero(jsTill, "CASH");
            tillMaster.cheques = JsonUtil.getDoubleOrZero(jsTill, "CHEQUES");
            tillMaster.creditCards = JsonUtil.getDoubleOrZero(jsTill, "CREDITCARDS");
            tillMaster.vouchers = JsonUtil.getDoubleOrZero(jsTill, "VOUCHERS");
            tillMaster.transfers = JsonUtil.getDoubleOrZero(jsTill, "TRANSFERS");
            tillMaster.tenderAmount1 = JsonUtil.getDoubleOrZero(jsTill, "TENDERAMOUNT1");
            tillMaster.tenderAmount2 = JsonUtil.getDoubleOrZero(jsTill, "TENDERAMOUNT2");
            tillMaster.tenderAmount3 = JsonUtil.getDoubleOrZero(jsTill, "TENDERAMOUNT3");
            tillMaster.tenderAmount4 = JsonUtil.getDoubleOrZero(jsTill, "TENDERAMOUNT4");
            tillMaster.cashCount = JsonUtil.getDoubleOrZero(jsTill, "CASHCOUNT");
            tillMaster.chequesCount = JsonUtil.getDoubleOrZero(jsTill, "CHEQUESCOUNT");
            tillMaster.creditCardsCount = JsonUtil.getDoubleOrZero(jsTill, "CREDITCARDSCOUNT");
            tillMaster.vouchersCount = JsonUtil.getDoubleOrZero(jsTill, "VOUCHERSCOUNT");
            tillMaster.transfersCount = JsonUtil.getDoubleOrZero(jsTill, "TRANSFERSCOUNT");
            tillMaster.tender1Count = JsonUtil.getDoubleOrZero(jsTill, "TENDER1COUNT");
            tillMaster.tender2Count = JsonUtil.getDoubleOrZero(jsTill, "TENDER2COUNT");
            tillMaster.tender3Count = JsonUtil.getDoubleOrZero(jsTill, "TENDER3COUNT");
            tillMaster.tender4Count = JsonUtil.getDoubleOrZero(jsTill, "TENDER4COUNT");
            tillMaster.pickups = JsonUtil.getDoubleOrZero(jsTill, "PICKUPS");
            tillMaster.payouts = JsonUtil.getDoubleOrZero(jsTill, "PAYOUTS");
            tillMaster.defaultFloat = JsonUtil.getDoubleOrZero(jsTill, "DEFAULTFLOAT");
            tillMaster.roundingUp = JsonUtil.getDoubleOrZero(jsTill, "ROUNDINGUP");
            tillMaster.roundingDown = JsonUtil.getDoubleOrZero(jsTill, "ROUNDINGDOWN");
            tillMaster.cashCountGross = JsonUtil.getDoubleOrZero(jsTill, "CASHCOUNTGROSS");
            tillMaster.manDiscount = JsonUtil.getDoubleOrZero(jsTill, "MANDISCOUNT");
            tillMaster.manTotal = JsonUtil.getDoubleOrZero(jsTill, "MANTOTAL");
            tillMaster.underOver = JsonUtil.getDoubleOrZero(jsTill, "UNDEROVER");
            // UNDEROVER takes priority. OVERUNDER is consulted only when UNDEROVER came back as
            // exactly 0.0, which covers both a missing key and a stored zero. For example,
            // UNDEROVER 0 with OVERUNDER -12.5 gives -12.5, while UNDEROVER 3 with OVERUNDER -12.5
            // gives 3.
            if (tillMaster.underOver == 0.0d) {
                tillMaster.underOver = JsonUtil.getDoubleOrZero(jsTill, "OVERUNDER");
            }
            tillMaster.wallets = JsonUtil.getDoubleOrZero(jsTill, "WALLETS");
            tillMaster.walletsCount = JsonUtil.getDoubleOrZero(jsTill, "WALLETSCOUNT");
            // This key is written in mixed case, unlike the other till keys, and is passed to the
            // lookup exactly as it stands.
            tillMaster.bioId = JsonUtil.getIntOrZero(jsTill, "BioID");
            tillMaster.cashDevice = JsonUtil.getStringOrEmpty(jsTill, "CASHDEVICE");
            tillMaster.cashierId = JsonUtil.getStringOrEmpty(jsTill, "CASHIERID");
            tillMaster.endpointUrl = JsonUtil.getStringOrEmpty(jsTill, "ENDPOINTURL");
            tillMaster.offlineTill = JsonUtil.getStringOrEmpty(jsTill, "OFFLINETILL");
            tillMaster.cofTillNo = JsonUtil.getStringOrEmpty(jsTill, "COFTILLNO");
            tillMaster.otlLicKey = JsonUtil.getStringOrEmpty(jsTill, "OTLLICKEY");
            // A timestamp in the endpoint field overrides the open date and time
            String dtoDateTime = tillMaster.endpointUrl;
            // The override runs after DATEOPEN and TIMEOPEN have been read, so a parsed timestamp
            // replaces them. Moving this block above those reads would let the raw column values
            // win instead. An empty ENDPOINTURL skips the block and keeps the column values.
            if (!dtoDateTime.isEmpty()) {
                try {
                    // The text must match "yyyy/MM/dd HH:mm:ss": a four-digit year, month and day
                    // separated by slashes, a space, then a 24-hour time with seconds. A null
                    // result leaves dateOpen and timeOpen as read from the JSON.
                    Date dtoTimestamp = SqlUtils.parseDate("yyyy/MM/dd HH:mm:ss", dtoDateTime);
                    if (dtoTimestamp != null) {
                        // The date and the time are re-formatted separately from the same parsed
                        // instant, using the shared formats, so both fields always come from one
                        // timestamp and never from two different ones.
                        String dtoDate = DateFormats.yearMonthDayFormat.format(dtoTimestamp);
                        tillMaster.dateOpen = dtoDate;

                        String dtoTime = DateFormats.sqlTimeFormat.format(dtoTimestamp);
                        tillMaster.timeOpen = dtoTime;
                    }
                } catch (Exception e) {
                    // Any exception from parsing or formatting drops the whole till rather than
                    // keeping the fields already filled in. The caller then receives null, exactly
                    // as for a null argument, so it cannot tell a bad timestamp from missing
                    // input.
                    ListChecks.logError(e);
                    return null;
                }
            }
            return tillMaster;
        }
        return null;
    }

    /**
     * Maps a code table row to a CodeMaster. A null argument returns null.
     */
    public static CodeMaster parseCode(JsonObject jsCode) {
        if (jsCode != null) {
            CodeMaster codeMaster = new CodeMaster();
            codeMaster.company = JsonUtil.getStringOrEmpty(jsCode, "CO");
            codeMaster.codeType = JsonUtil.getStringOrEmpty(jsCode, "CODETYPE");
            codeMaster.code = JsonUtil.getStringOrEmpty(jsCode, "CODE");
            codeMaster.description = JsonUtil.getStringOrEmpty(jsCode, "DESCRIPTION");
            codeMaster.userFld1 = JsonUtil.getStringOrEmpty(jsCode, "USERFLD1");
            codeMaster.userFld2 = JsonUtil.getStringOrEmpty(jsCode, "USERFLD2");
            codeMaster.userFld3 = JsonUtil.getStringOrEmpty(jsCode, "USERFLD3");
            codeMaster.userFld4 = JsonUtil.getStringOrEmpty(jsCode, "USERFLD4");
            JsonUtil.getStringOrEmpty(jsCode, "ALLOWVAT");
            codeMaster.txTp = JsonUtil.getStringOrEmpty(jsCode, "TXTP");
            codeMaster.systemField = JsonUtil.getStringOrEmpty(jsCode, "SYSTEMFIELD");
            codeMaster.glSubAccNo = JsonUtil.getStringOrEmpty(jsCode, "GLSUBACCNO");
            codeMaster.glAccNo = JsonUtil.getStringOrEmpty(jsCode, "GLACCNO");
            return codeMaster;
        }
        return null;
    }

    /**
     * Maps a report definition row to a ReportTemplate. There is no null guard, so a null argument
     * goes straight to the JsonUtil getters.
     */
    public static ReportTemplate parseReportDefinition(JsonObject jsReportDefinition) {
        ReportTemplate reportTemplate = new ReportTemplate();
        reportTemplate.company = JsonUtil.getStringOrEmpty(jsReportDefinition, "CO");
        reportTemplate.branch = JsonUtil.getStringOrEmpty(jsReportDefinition, "BRANCH");
        reportTemplate.company = JsonUtil.getStringOrEmpty(jsReportDefinition, "CO");
        reportTemplate.branch = JsonUtil.getStringOrEmpty(jsReportDefinition, "BRANCH");
        reportTemplate.database = JsonUtil.getStringOrEmpty(jsReportDefinition, "DATABASE");
        reportTemplate.databaseSecondFile = JsonUtil.getStringOrEmpty(jsReportDefinition, "DATABASE_SECOND_FILE");
        reportTemplate.platform = JsonUtil.getStringOrEmpty(jsReportDefinition, "PLATFORM");
        reportTemplate.style = JsonUtil.getStringOrEmpty(jsReportDefinition, "STYLE");
        reportTemplate.code = JsonUtil.getStringOrEmpty(jsReportDefinition, "CODE");
        reportTemplate.name = JsonUtil.getStringOrEmpty(jsReportDefinition, "NAME");
        reportTemplate.description = JsonUtil.getStringOrEmpty(jsReportDefinition, "DESCRIPTION");
        reportTemplate.baseTable = JsonUtil.getStringOrEmpty(jsReportDefinition, "BASE_TABLE");
        reportTemplate.columns = JsonUtil.getStringOrEmpty(jsReportDefinition, "COLUMNS");
        reportTemplate.joins = JsonUtil.getStringOrEmpty(jsReportDefinition, "JOINS");
        reportTemplate.filters = JsonUtil.getStringOrEmpty(jsReportDefinition, "FILTERS");
        reportTemplate.groupBy = JsonUtil.getStringOrEmpty(jsReportDefinition, "GROUP_BY");
        reportTemplate.orderBy = JsonUtil.getStringOrEmpty(jsReportDefinition, "ORDER_BY");
        reportTemplate.dtoDate = JsonUtil.getStringOrEmpty(jsReportDefinition, "DTODATE");
        reportTemplate.dtoTime = JsonUtil.getStringOrEmpty(jsReportDefinition, "DTOTIME");
        reportTemplate.dtoUser = JsonUtil.getStringOrEmpty(jsReportDefinition, "DTOUSER");
        // This key is mixed case and is passed to the lookup as written, not upper-cased.
        reportTemplate.isSystem = JsonUtil.getStringOrEmpty(jsReportDefinition, "IsSystem");
        reportTemplate.param1 = JsonUtil.getStringOrEmpty(jsReportDefinition, "PARAM1");
        reportTemplate.param2 = JsonUtil.getStringOrEmpty(jsReportDefinition, "PARAM2");
        reportTemplate.param3 = JsonUtil.getStringOrEmpty(jsReportDefinition, "PARAM3");
        reportTemplate.param4 = JsonUtil.getStringOrEmpty(jsReportDefinition, "PARAM4");
        reportTemplate.param5 = JsonUtil.getStringOrEmpty(jsReportDefinition, "PARAM5");
        reportTemplate.labelParam1 = JsonUtil.getStringOrEmpty(jsReportDefinition, "LABEL_PARAM1");
        reportTemplate.labelParam2 = JsonUtil.getStringOrEmpty(jsReportDefinition, "LABEL_PARAM2");
        reportTemplate.labelParam3 = JsonUtil.getStringOrEmpty(jsReportDefinition, "LABEL_PARAM3");
        reportTemplate.labelParam4 = JsonUtil.getStringOrEmpty(jsReportDefinition, "LABEL_PARAM4");
        reportTemplate.labelParam5 = JsonUtil.getStringOrEmpty(jsReportDefinition, "LABEL_PARAM5");
        reportTemplate.groupByFilters = JsonUtil.getStringOrEmpty(jsReportDefinition, "GROUP_BY_FILTERS");
        reportTemplate.buildType = JsonUtil.getStringOrEmpty(jsReportDefinition, "BUILDTYPE");
        reportTemplate.rawQuery = JsonUtil.getStringOrEmpty(jsReportDefinition, "RAWQUERY");
        // LIMITS is read as an int. A missing key leaves limits at whatever the int getter returns
        // by default.
        reportTemplate.limits = JsonUtil.getIntOrZero(jsReportDefinition, "LIMITS");
        return reportTemplate;
    }

    /**
     * Maps a till machine row to a TillRecord. A null argument returns null.
     */
    public static TillRecord parseTillMachine(JsonObject jsTillMachine) {
        if (jsTillMachine != null) {
            TillRecord tillRecord = new TillRecord();
            tillRecord.company = JsonUtil.getStringOrEmpty(jsTillMachine, "CO");
            tillRecord.branch = JsonUtil.getStringOrEmpty(jsTillMachine, "BRANCH");
            tillRecord.tillNo = JsonUtil.getStringOrEmpty(jsTillMachine, "TILLNO");
            tillRecord.tillMacId = JsonUtil.getStringOrEmpty(jsTillMachine, "TILLMACID");
            tillRecord.portNo = JsonUtil.getStringOrEmpty(jsTillMachine, "PORTNO");
            tillRecord.attachScale = JsonUtil.getStringOrEmpty(jsTillMachine, "ATTACHSCALE");
            return tillRecord;
        }
        return null;
    }

    /**
     * Maps a company row. The company code comes from CO and the name from CONAME. A null argument
     * returns null.
     */
    public static Company parseCompany(JsonObject jsCompany) {
        if (jsCompany != null) {
            Company company = new Company();
            JsonUtil.getIntOrZero(jsCompany, "RECID");
            company.code = JsonUtil.getStringOrEmpty(jsCompany, "CO");
            company.name = JsonUtil.getStringOrEmpty(jsCompany, "CONAME");
            company.shortName = JsonUtil.getStringOrEmpty(jsCompany, "SHORTNAME");
            company.address1 = JsonUtil.getStringOrEmpty(jsCompany, "COBUSADDRESS1");
            company.address2 = JsonUtil.getStringOrEmpty(jsCompany, "COBUSADDRESS2");
            company.address3 = JsonUtil.getStringOrEmpty(jsCompany, "COBUSADDRESS3");
            company.address4 = JsonUtil.getStringOrEmpty(jsCompany, "COBUSADDRESS4");
            company.phone = JsonUtil.getStringOrEmpty(jsCompany, "COPHONE");
            company.fax = JsonUtil.getStringOrEmpty(jsCompany, "COFAX");
            company.email = JsonUtil.getStringOrEmpty(jsCompany, "COEMAIL");
            company.vatNo = JsonUtil.getStringOrEmpty(jsCompany, "COVATNO");
            company.regNo = JsonUtil.getStringOrEmpty(jsCompany, "COREGNO");
            company.groupCode = JsonUtil.getStringOrEmpty(jsCompany, "COGROUP");
            return company;
        }
        return null;
    }

    /**
     * Maps a device row. There is no null guard. Every field is first set to an empty string or 0
     * and then overwritten from the JSON, so the result holds only the getter values.
     */
    public static AppDevice parseDevice(JsonObject jsDevice) {
        AppDevice AppDevice = new AppDevice();
        AppDevice.company = "";
        AppDevice.branch = "";
        AppDevice.customerNumber = "";
        AppDevice.token = "";
        AppDevice.appVersion = "";
        AppDevice.deviceType = "";
        AppDevice.deviceId = "";
        AppDevice.lastUserCode = "";
        AppDevice.deviceName = "";
        AppDevice.shopCode = "";
        AppDevice.status = "";
        AppDevice.longitude = "";
        AppDevice.latitude = "";
        AppDevice.battery = 0;
        AppDevice.company = JsonUtil.getStringOrEmpty(jsDevice, "CO");
        AppDevice.branch = JsonUtil.getStringOrEmpty(jsDevice, "BRANCH");
        AppDevice.customerNumber = JsonUtil.getStringOrEmpty(jsDevice, "CUSTOMER_NUMBER");
        AppDevice.token = JsonUtil.getStringOrEmpty(jsDevice, "TOKEN");
        AppDevice.appVersion = JsonUtil.getStringOrEmpty(jsDevice, "APPVERSION");
        AppDevice.deviceType = JsonUtil.getStringOrEmpty(jsDevice, "DEVICETYPE");
        AppDevice.deviceId = JsonUtil.getStringOrEmpty(jsDevice, "DEVICEID");
        AppDevice.lastUserCode = JsonUtil.getStringOrEmpty(jsDevice, "LAST_USERCODE");
        AppDevice.deviceName = JsonUtil.getStringOrEmpty(jsDevice, "DEVICENAME");
        AppDevice.shopCode = JsonUtil.getStringOrEmpty(jsDevice, "SHOPCODE");
        AppDevice.status = JsonUtil.getStringOrEmpty(jsDevice, "STATUS");
        AppDevice.longitude = JsonUtil.getStringOrEmpty(jsDevice, "LONGITUDE");
        AppDevice.latitude = JsonUtil.getStringOrEmpty(jsDevice, "LATITUDE");
        AppDevice.battery = JsonUtil.getIntOrZero(jsDevice, "BATTERY");
        return AppDevice;
    }

    /**
     * Maps a transaction type row to a SysTxTp. A null argument returns null.
     */
    public static SysTxTp parseTransactionType(JsonObject jsTxType) {
        if (jsTxType != null) {
            SysTxTp sysTxTp = new SysTxTp();
            JsonUtil.getIntOrZero(jsTxType, "RECID");
            sysTxTp.modCode = JsonUtil.getStringOrEmpty(jsTxType, "MODCODE");
            sysTxTp.txTp = JsonUtil.getStringOrEmpty(jsTxType, "TXTP");
            sysTxTp.txTpDesc = JsonUtil.getStringOrEmpty(jsTxType, "TXTPDESC");
            sysTxTp.drCr = JsonUtil.getStringOrEmpty(jsTxType, "DRCR");
            sysTxTp.applyTax = JsonUtil.getStringOrEmpty(jsTxType, "APPLYTAX");
            sysTxTp.allowDiscount = JsonUtil.getStringOrEmpty(jsTxType, "ALLOWDISCOUNT");
            sysTxTp.allowGl = JsonUtil.getStringOrEmpty(jsTxType, "ALLOWGL");
            sysTxTp.txTpType = JsonUtil.getStringOrEmpty(jsTxType, "TXTPTYPE");
            return sysTxTp;
        }
        return null;
    }

    /**
     * Maps an account aging row to a CrdBalance. There is no null guard here either.
     */
    public static CrdBalance parseAccountAging(JsonObject jsAging) {
        CrdBalance crdBalance = new CrdBalance();
        crdBalance.company = JsonUtil.getStringOrEmpty(jsAging, "CO");
        crdBalance.branch = JsonUtil.getStringOrEmpty(jsAging, "BRANCH");
        crdBalance.account = JsonUtil.getStringOrEmpty(jsAging, "ACCOUNT");
        // Mixed-case names are upper-cased before the lookup. For example, "DTOMacID" becomes
        // "DTOMACID" and "Dover" becomes "DOVER", so the JSON must use the all-caps form.
        crdBalance.dtoDate = JsonUtil.getStringOrEmpty(jsAging, "DTODate".toUpperCase());
        crdBalance.dtoTime = JsonUtil.getStringOrEmpty(jsAging, "DTOTime".toUpperCase());
        crdBalance.dtoUser = JsonUtil.getStringOrEmpty(jsAging, "DTOUser".toUpperCase());
        crdBalance.dtoMacId = JsonUtil.getStringOrEmpty(jsAging, "DTOMacID".toUpperCase());
        crdBalance.ap = JsonUtil.getIntOrZero(jsAging, "AP".toUpperCase());
        crdBalance.deliveryBalance = JsonUtil.getDoubleOrZero(jsAging, "DELIVERYBALANCE".toUpperCase());
        crdBalance.dCurr = JsonUtil.getDoubleOrZero(jsAging, "DCurr".toUpperCase());
        crdBalance.dOver = JsonUtil.getDoubleOrZero(jsAging, "Dover".toUpperCase());
        crdBalance.pdc = JsonUtil.getDoubleOrZero(jsAging, "PDC".toUpperCase());
        crdBalance.d030 = JsonUtil.getDoubleOrZero(jsAging, "D030".toUpperCase());
        crdBalance.d060 = JsonUtil.getDoubleOrZero(jsAging, "D060".toUpperCase());
        crdBalance.d090 = JsonUtil.getDoubleOrZero(jsAging, "D090".toUpperCase());
        crdBalance.d120 = JsonUtil.getDoubleOrZero(jsAging, "D120".toUpperCase());
        crdBalance.d150 = JsonUtil.getDoubleOrZero(jsAging, "D150".toUpperCase());
        crdBalance.d180 = JsonUtil.getDoubleOrZero(jsAging, "D180".toUpperCase());
        crdBalance.bCurr = JsonUtil.getDoubleOrZero(jsAging, "BCurr".toUpperCase());
        crdBalance.bOver = JsonUtil.getDoubleOrZero(jsAging, "Bover".toUpperCase());
        crdBalance.b030 = JsonUtil.getDoubleOrZero(jsAging, "B030".toUpperCase());
        crdBalance.b060 = JsonUtil.getDoubleOrZero(jsAging, "B060".toUpperCase());
        crdBalance.b090 = JsonUtil.getDoubleOrZero(jsAging, "B090".toUpperCase());
        crdBalance.b120 = JsonUtil.getDoubleOrZero(jsAging, "B120".toUpperCase());
        crdBalance.b150 = JsonUtil.getDoubleOrZero(jsAging, "B150".toUpperCase());
        crdBalance.b180 = JsonUtil.getDoubleOrZero(jsAging, "B180".toUpperCase());
        return crdBalance;
    }

    /**
     * Builds an AdjReason from the row. Defaults are set first and then every one of them is
     * overwritten from the JSON. A null argument returns null.
     */
    public static AdjReason parseGlAccount(JsonObject jsAdjustmentType) {
        if (jsAdjustmentType != null) {
            AdjReason adjustmentType = new AdjReason();
            adjustmentType.company = "";
            adjustmentType.code = "";
            adjustmentType.glAccNo = "";
            adjustmentType.glSubAccNo = "";
            adjustmentType.description = "";
            adjustmentType.company = JsonUtil.getStringOrEmpty(jsAdjustmentType, "CO");
            adjustmentType.code = JsonUtil.getStringOrEmpty(jsAdjustmentType, "CODE");
            adjustmentType.description = JsonUtil.getStringOrEmpty(jsAdjustmentType, "DESCRIPTION");
            adjustmentType.glAccNo = JsonUtil.getStringOrEmpty(jsAdjustmentType, "GLACCNO");
            adjustmentType.glSubAccNo = JsonUtil.getStringOrEmpty(jsAdjustmentType, "GLSUBACCNO");
            return adjustmentType;
        }
        return null;
    }
}
