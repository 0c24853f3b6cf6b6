package unnamed;

import com.google.gson.JsonObject;

import java.util.Date;

/**
 * Static parsers that copy one JSON record into one model object, key by key. The code calls
 * isEmpty and trim on the string getters' results without a null check, so those getters must
 * return a non-null string for every key.
 */
public abstract class RecordParsers
{
    // Parser for the Job record. When hours are booked, the start date and time are
    // derived from the completion date and time minus the total hours.
    public static Job3 parseServiceJob(JsonObject parser)
    {
        Job3 job = new Job3();
        job.company = JsonRecords.getStringOrEmpty(parser, "CO");
        job.branch = JsonRecords.getStringOrEmpty(parser, "BRANCH");
        job.jobNo = JsonRecords.getLongOrZero(parser, "JOBNO");
        job.billCode = JsonRecords.getStringOrEmpty(parser, "BILLCODE");
        job.billCodeName = JsonRecords.getStringOrEmpty(parser, "BILLCODENAME");
        JsonRecords.getStringOrEmpty(parser, "BILLCODEGROUP");
        JsonRecords.getStringOrEmpty(parser, "BILLCODEGROUPNAME");
        job.techCode = JsonRecords.getStringOrEmpty(parser, "TECHCODE");
        job.techName = JsonRecords.getStringOrEmpty(parser, "TECHNAME");
        job.lobDtoDate = JsonRecords.getStringOrEmpty(parser, "DTODATE");
        job.dtoTime = JsonRecords.getStringOrEmpty(parser, "DTOTIME");
        job.dtoUser = JsonRecords.getStringOrEmpty(parser, "DTOUSER");
        job.dtoMacId = JsonRecords.getStringOrEmpty(parser, "DTOMACID");
        job.jobNumber = JsonRecords.getStringOrEmpty(parser, "NOTES");
        job.lob = JsonRecords.getStringOrEmpty(parser, "LOB");
        job.lobName = JsonRecords.getStringOrEmpty(parser, "LOBNAME");
        job.category = JsonRecords.getStringOrEmpty(parser, "CATEGORY");
        job.projectCode = JsonRecords.getStringOrEmpty(parser, "PROJCODE");
        job.projectName = JsonRecords.getStringOrEmpty(parser, "PROJNAME");
        job.mondayTaskId = JsonRecords.getLongOrZero(parser, "MONDAYTASKID");
        job.genChatTicket = JsonRecords.getStringOrEmpty(parser, "GENCHATTICKET");
        job.serverRecId = JsonRecords.getIntOrZero(parser, "SERVER_RECID");
        job.dateLogged = JsonRecords.getStringOrEmpty(parser, "DATELOGGED");
        job.timeLogged = JsonRecords.getStringOrEmpty(parser, "TIMELOGGED");
        job.account = JsonRecords.getStringOrEmpty(parser, "ACCOUNT");
        job.name = JsonRecords.getStringOrEmpty(parser, "NAME");
        job.contact = JsonRecords.getStringOrEmpty(parser, "CONTACT");
        job.cellPhone = JsonRecords.getStringOrEmpty(parser, "CELLPHONE");
        // The DATESTARTED value goes into status. The code below treats status as the start date:
        // it tests it for emptiness and later overwrites it with a formatted start date.
        job.status = JsonRecords.getStringOrEmpty(parser, "DATESTARTED");
        job.timeStarted = JsonRecords.getStringOrEmpty(parser, "TIMESTARTED");
        job.dateComplete = JsonRecords.getStringOrEmpty(parser, "DATECOMPLETE");
        job.timeComplete = JsonRecords.getStringOrEmpty(parser, "TIMECOMPLETE");
        // TOTALHOURS is kept here as text. The branch below converts it with AppUtils.toMinutes,
        // so its format must be one that helper accepts.
        job.customerName = JsonRecords.getStringOrEmpty(parser, "TOTALHOURS");
        job.hours = JsonRecords.getDoubleOrZero(parser, "HOURS");
        job.ticketNo = JsonRecords.getIntOrZero(parser, "TICKETNO");
        job.jobType = JsonRecords.getStringOrEmpty(parser, "JOBTYPE");
        job.slaExtras = JsonRecords.getStringOrEmpty(parser, "SLAEXTRAS");
        job.notes2 = JsonRecords.getStringOrEmpty(parser, "NOTES2");
        job.slaHoursBal = JsonRecords.getDoubleOrZero(parser, "SLAHOURSBAL");
        // This long read of SERVER_RECID replaces the int read of the same key made earlier, so
        // this is the value the job keeps.
        job.serverRecId = JsonRecords.getLongOrZero(parser, "SERVER_RECID");
        // When a start date is present but its time is not, the logged time stands in. If the
        // start date is empty, timeStarted is left as read, even when it is empty.
        if (!job.status.isEmpty() && job.timeStarted.isEmpty()) {
            job.timeStarted = job.timeLogged;
        }
        // Written as a negated test so that any positive value and also NaN enter this branch.
        // Zero or negative hours leave the start and completion fields as they came from the
        // record.
        if (!(job.hours <= 0.0)) {
            // The completion pair is replaced by the DTO date and time whenever hours are booked.
            // This overwrites the DATECOMPLETE and TIMECOMPLETE values read above.
            job.dateComplete = job.lobDtoDate;
            job.timeComplete = job.dtoTime;
            // Only the time is tested, but both parts are replaced together so the date and time
            // always come from the same instant. Otherwise a date with an empty time would be
            // parsed as "date " plus nothing and fail.
            if (job.timeComplete.isEmpty()) {
                Date now = new Date();
                job.dateComplete = AppGlobals.dateFormat.format(now);
                job.timeComplete = AppGlobals.timeFormat.format(now);
            }
            // Any exception from the conversion or the parse ends the derivation. The job keeps
            // the completion fields already set and its start fields as read.
            try {
                long minutes = AppUtils.toMinutes(job.customerName);
                // A zero or negative duration leaves the start fields untouched.
                if (minutes > 0L) {
                    // The joined text must match this pattern exactly, so the date and time pieces
                    // have to be in the same layout that AppGlobals.dateFormat and timeFormat
                    // produce in the branch above.
                    Date completion = AppUtils.parseDateTime("yyyy/MM/dd HH:mm:ss", job.dateComplete + " " + job.timeComplete);
                    // A null result means the text could not be parsed, and the start fields are
                    // then left as they were.
                    if (completion != null) {
                        // Minutes are converted to milliseconds in long arithmetic. For example,
                        // 90 minutes is 5,400,000 ms, so a completion at 14:30:00 gives a start at
                        // 13:00:00.
                        Date start = new Date(completion.getTime() - minutes * 60000L);
                        job.timeStarted = AppGlobals.timeFormat.format(start);
                        // Because the start date is derived from the subtracted instant, a long
                        // job crosses midnight correctly. For example, 900 minutes back from
                        // 08:00:00 gives 17:00:00 on the previous day, and that earlier date is
                        // written here.
                        job.status = AppGlobals.dateFormat.format(start);
                    }
                }
            } catch (Exception ex) {
                // The exception is not rethrown, so the caller always receives a job object,
                // possibly with only part of the derivation applied.
                ex.fillInStackTrace();
            }
        }
        return job;
    }

    // Parser for the Cash-Up record.
    public static TillPickup parseCashUp(JsonObject parser)
    {
        TillPickup cashUp = new TillPickup();
        JsonRecords.getIntOrZero(parser, "RECID");
        cashUp.company = JsonRecords.getStringOrEmpty(parser, "CO");
        cashUp.branch = JsonRecords.getStringOrEmpty(parser, "BRANCH");
        cashUp.pickupDate = JsonRecords.getStringOrEmpty(parser, "PICKUPDATE");
        cashUp.pickupTime = JsonRecords.getStringOrEmpty(parser, "PICKUPTIME");
        cashUp.tillNo = JsonRecords.getStringOrEmpty(parser, "TILLNO");
        cashUp.cashUpNo = JsonRecords.getIntOrZero(parser, "CASHUPNO");
        cashUp.cash = JsonRecords.getDoubleOrZero(parser, "CASH");
        cashUp.cheques = JsonRecords.getDoubleOrZero(parser, "CHEQUES");
        cashUp.creditCards = JsonRecords.getDoubleOrZero(parser, "CREDITCARDS");
        cashUp.vouchers = JsonRecords.getDoubleOrZero(parser, "VOUCHERS");
        cashUp.transfers = JsonRecords.getDoubleOrZero(parser, "TRANSFERS");
        cashUp.tenderAmount1 = JsonRecords.getDoubleOrZero(parser, "TENDERAMOUNT1");
        cashUp.tenderAmount2 = JsonRecords.getDoubleOrZero(parser, "TENDERAMOUNT2");
        cashUp.tenderAmount3 = JsonRecords.getDoubleOrZero(parser, "TENDERAMOUNT3");
        cashUp.tenderAmount4 = JsonRecords.getDoubleOrZero(parser, "TENDERAMOUNT4");
        cashUp.cashOfficeTill = JsonRecords.getStringOrEmpty(parser, "CASHOFFICETILL");
        // These three keys are mixed case. Gson member lookup is case-sensitive, so they must
        // match the record's spelling exactly, unlike the upper-case keys around them.
        cashUp.pickUpNotes = JsonRecords.getDoubleOrZero(parser, "PickUpNotes");
        cashUp.pickUpCoins = JsonRecords.getDoubleOrZero(parser, "PickUpCoins");
        cashUp.wallets = JsonRecords.getDoubleOrZero(parser, "Wallets");
        cashUp.coftTillNo = JsonRecords.getStringOrEmpty(parser, "COFTILLNO");
        cashUp.dtoDate = JsonRecords.getStringOrEmpty(parser, "DTODATE");
        cashUp.dtoTime = JsonRecords.getStringOrEmpty(parser, "DTOTIME");
        cashUp.dtoUser = JsonRecords.getStringOrEmpty(parser, "DTOUSER");
        cashUp.dtoMacId = JsonRecords.getStringOrEmpty(parser, "DTOMACID");
        return cashUp;
    }

    // Parser for the Product Category record.
    public static BusinessLineCategory parseProductCategory(JsonObject parser)
    {
        // A null object yields null rather than an empty category, so callers must check the
        // result.
        if (parser == null) {
            return null;
        }
        BusinessLineCategory category = new BusinessLineCategory();
        JsonRecords.getIntOrZero(parser, "RECID");
        category.company = JsonRecords.getStringOrEmpty(parser, "CO");
        category.catCode = JsonRecords.getStringOrEmpty(parser, "CATCODE");
        category.description = JsonRecords.getStringOrEmpty(parser, "DESCRIPTION");
        category.busLineCode = JsonRecords.getStringOrEmpty(parser, "BUSLINECODE");
        return category;
    }

    // Parser for the Stock Barcode record.
    public static SettingsSummary parseStockBarcode(JsonObject parser)
    {
        if (parser == null) {
            return null;
        }
        // The generic summary fields carry barcode data: name holds CO, value holds BRANCH, label
        // holds BARCODE, owner holds STOCKCODE, group holds LINKCODE and note holds DESCRIPTION1.
        // Readers of this object must use the same mapping.
        SettingsSummary barcode = new SettingsSummary();
        JsonRecords.getIntOrZero(parser, "RECID");
        barcode.name = JsonRecords.getStringOrEmpty(parser, "CO");
        barcode.value = JsonRecords.getStringOrEmpty(parser, "BRANCH");
        barcode.label = JsonRecords.getStringOrEmpty(parser, "BARCODE");
        barcode.owner = JsonRecords.getStringOrEmpty(parser, "STOCKCODE");
        barcode.group = JsonRecords.getStringOrEmpty(parser, "LINKCODE");
        barcode.note = JsonRecords.getStringOrEmpty(parser, "DESCRIPTION1");
        return barcode;
    }

    // Parser for the VIP Reward Points record.
    public static SettingsRecord parseVipRewardPoints(JsonObject parser)
    {
        if (parser == null) {
            return null;
        }
        // Generic record fields carry the reward-point data. ratio and limit hold the FROMQTY and
        // TOQTY range, and count holds POINTS read as an int.
        SettingsRecord rewardPoints = new SettingsRecord();
        JsonRecords.getIntOrZero(parser, "RECID");
        rewardPoints.count = JsonRecords.getIntOrZero(parser, "POINTS");
        rewardPoints.name = JsonRecords.getStringOrEmpty(parser, "CO");
        rewardPoints.value = JsonRecords.getStringOrEmpty(parser, "BRANCH");
        rewardPoints.ratio = JsonRecords.getDoubleOrZero(parser, "FROMQTY");
        rewardPoints.limit = JsonRecords.getDoubleOrZero(parser, "TOQTY");
        rewardPoints.owner = JsonRecords.getStringOrEmpty(parser, "STOCKCODE");
        rewardPoints.note = JsonRecords.getStringOrEmpty(parser, "LINKCODE");
        rewardPoints.label = JsonRecords.getStringOrEmpty(parser, "VIPREWARDCODE");
        rewardPoints.group = JsonRecords.getStringOrEmpty(parser, "DESCRIPTION1");
        rewardPoints.title = JsonRecords.getStringOrEmpty(parser, "DTODATE");
        rewardPoints.code = JsonRecords.getStringOrEmpty(parser, "DTOTIME");
        rewardPoints.region = JsonRecords.getStringOrEmpty(parser, "DTOUSER");
        rewardPoints.extra = JsonRecords.getStringOrEmpty(parser, "DTOMACID");
        return rewardPoints;
    }

    // Parser for the Mileage Rate record.
    public static AmountRecord parseMileageRate(JsonObject parser)
    {
        AmountRecord record = new AmountRecord();
        JsonRecords.getIntOrZero(parser, "RECID");
        record.name = JsonRecords.getStringOrEmpty(parser, "CO");
        record.code = JsonRecords.getStringOrEmpty(parser, "BRANCH");
        // The numeric fields hold the distance band and its rate: amount holds FROMKM, tax holds
        // TOKM and discount holds RATE.
        record.amount = JsonRecords.getDoubleOrZero(parser, "FROMKM");
        record.tax = JsonRecords.getDoubleOrZero(parser, "TOKM");
        record.discount = JsonRecords.getDoubleOrZero(parser, "RATE");
        JsonRecords.getStringOrEmpty(parser, "DTO");
        return record;
    }

    // Parser for the Stock Alt Link record.
    public static AccountRecord parseStockAltLink(JsonObject parser)
    {
        if (parser == null) {
            return null;
        }
        AccountRecord record = new AccountRecord();
        JsonRecords.getIntOrZero(parser, "RECID");
        record.name = JsonRecords.getStringOrEmpty(parser, "CO");
        record.code = JsonRecords.getStringOrEmpty(parser, "BRANCH");
        // ALTLINKCODE takes precedence, and ALTSTOCKCODE is used only when it is empty. If both
        // are empty, type stays empty.
        record.type = JsonRecords.getStringOrEmpty(parser, "ALTLINKCODE");
        if (record.type.isEmpty()) {
            record.type = JsonRecords.getStringOrEmpty(parser, "ALTSTOCKCODE");
        }
        record.description = JsonRecords.getStringOrEmpty(parser, "STOCKCODE");
        record.notes = JsonRecords.getStringOrEmpty(parser, "LINKCODE");
        record.reference = JsonRecords.getStringOrEmpty(parser, "DESCRIPTION1");
        return record;
    }

    // Parser for the VIP Reward record.
    public static AccountKey parseVipReward(JsonObject parser)
    {
        if (parser == null) {
            return null;
        }
        // Generic account fields carry the reward data. email and phone hold FROMDATE and TODATE
        // as unparsed text, and street, city, region and postalCode hold the DTO audit values.
        AccountKey reward = new AccountKey();
        JsonRecords.getIntOrZero(parser, "RECID");
        reward.name = JsonRecords.getStringOrEmpty(parser, "CO");
        reward.code = JsonRecords.getStringOrEmpty(parser, "BRANCH");
        reward.email = JsonRecords.getStringOrEmpty(parser, "FROMDATE");
        reward.phone = JsonRecords.getStringOrEmpty(parser, "TODATE");
        reward.notes = JsonRecords.getStringOrEmpty(parser, "VRTYPE");
        reward.description = JsonRecords.getStringOrEmpty(parser, "SOURCE");
        reward.type = JsonRecords.getStringOrEmpty(parser, "VIPREWARDCODE");
        reward.reference = JsonRecords.getStringOrEmpty(parser, "DESCRIPTION");
        reward.street = JsonRecords.getStringOrEmpty(parser, "DTODATE");
        reward.city = JsonRecords.getStringOrEmpty(parser, "DTOTIME");
        reward.region = JsonRecords.getStringOrEmpty(parser, "DTOUSER");
        reward.postalCode = JsonRecords.getStringOrEmpty(parser, "DTOMACID");
        return reward;
    }

    // Parser for the branch share settings record.
    public static BranchShare parseShortcutKeys(JsonObject parser)
    {
        if (parser == null) {
            return null;
        }
        // Each share setting is kept as the raw string from the record, one per area (stock,
        // credit, debtor, GL, purchase, VIP), with no parsing or validation.
        BranchShare shortcutKeys = new BranchShare();
        shortcutKeys.company = JsonRecords.getStringOrEmpty(parser, "CO");
        shortcutKeys.branch = JsonRecords.getStringOrEmpty(parser, "BRANCH");
        shortcutKeys.stockShare = JsonRecords.getStringOrEmpty(parser, "SHSTK");
        shortcutKeys.creditShare = JsonRecords.getStringOrEmpty(parser, "SHCRD");
        shortcutKeys.debtorShare = JsonRecords.getStringOrEmpty(parser, "SHDEB");
        shortcutKeys.glShare = JsonRecords.getStringOrEmpty(parser, "SHGLG");
        shortcutKeys.purchaseShare = JsonRecords.getStringOrEmpty(parser, "SHPUR");
        shortcutKeys.vipShare = JsonRecords.getStringOrEmpty(parser, "SHVIP");
        return shortcutKeys;
    }

    // Parser for the Supplier Stock record.
    public static TicketDraft parseSupplierStock(JsonObject parser)
    {
        if (parser == null) {
            return null;
        }
        // Ticket-named fields carry supplier stock data. retryCount holds UNITS read as an int,
        // and hours and amount hold PACKCASE and CASEPALL as doubles.
        TicketDraft supplierStock = new TicketDraft();
        JsonRecords.getIntOrZero(parser, "RECID");
        supplierStock.ticketId = JsonRecords.getStringOrEmpty(parser, "CO");
        supplierStock.ticketCode = JsonRecords.getStringOrEmpty(parser, "BRANCH");
        supplierStock.ticketType = JsonRecords.getStringOrEmpty(parser, "SUPPCODE");
        supplierStock.ticketName = JsonRecords.getStringOrEmpty(parser, "STOCKCODE");
        supplierStock.ticketStatus = JsonRecords.getStringOrEmpty(parser, "LINKCODE");
        supplierStock.ticketDescription = JsonRecords.getStringOrEmpty(parser, "ACCOUNT");
        supplierStock.retryCount = JsonRecords.getIntOrZero(parser, "UNITS");
        supplierStock.queueName = JsonRecords.getStringOrEmpty(parser, "NAME");
        supplierStock.hours = JsonRecords.getDoubleOrZero(parser, "PACKCASE");
        supplierStock.reference = JsonRecords.getStringOrEmpty(parser, "PACKSIZE");
        supplierStock.amount = JsonRecords.getDoubleOrZero(parser, "CASEPALL");
        supplierStock.noteA = JsonRecords.getStringOrEmpty(parser, "REORDERTYPE");
        supplierStock.noteB = JsonRecords.getStringOrEmpty(parser, "PINRULECODE");
        return supplierStock;
    }

    // Parser for the Voucher record.
    public static JobRecord2 parseVoucher(JsonObject parser)
    {
        // Job-named fields carry voucher data. The text fields hold codes, dates and addresses as
        // unparsed strings, while the numeric fields hold the amounts and counters noted below.
        JobRecord2 voucher = new JobRecord2();
        voucher.jobId = JsonRecords.getStringOrEmpty(parser, "CO");
        voucher.jobCode = JsonRecords.getStringOrEmpty(parser, "VOUCHERBRANCH");
        voucher.jobName = JsonRecords.getStringOrEmpty(parser, "VOUCHERNO");
        voucher.jobStatus = JsonRecords.getStringOrEmpty(parser, "VOUCHERTYPE");
        voucher.jobType = JsonRecords.getStringOrEmpty(parser, "DATECREATED");
        voucher.jobDescription = JsonRecords.getStringOrEmpty(parser, "VOUCHEREXPDATE");
        voucher.totalAmount = JsonRecords.getDoubleOrZero(parser, "AMOUNT");
        voucher.billableAmount = JsonRecords.getDoubleOrZero(parser, "VAT");
        voucher.reference = JsonRecords.getStringOrEmpty(parser, "VOUCHERTXTP");
        voucher.category = JsonRecords.getStringOrEmpty(parser, "STATUS");
        voucher.note1 = JsonRecords.getStringOrEmpty(parser, "DOCTXTP");
        voucher.note2 = JsonRecords.getStringOrEmpty(parser, "DOCNO");
        voucher.note3 = JsonRecords.getStringOrEmpty(parser, "TILLNO");
        voucher.note4 = JsonRecords.getStringOrEmpty(parser, "ACCOUNT");
        voucher.note5 = JsonRecords.getStringOrEmpty(parser, "NAME");
        voucher.note6 = JsonRecords.getStringOrEmpty(parser, "ADDRESS1");
        voucher.note7 = JsonRecords.getStringOrEmpty(parser, "ADDRESS2");
        voucher.note8 = JsonRecords.getStringOrEmpty(parser, "ADDRESS3");
        voucher.note9 = JsonRecords.getStringOrEmpty(parser, "ADDRESS4");
        voucher.note10 = JsonRecords.getStringOrEmpty(parser, "PHONE");
        voucher.jobKey = JsonRecords.getStringOrEmpty(parser, "IDNO");
        voucher.summary = JsonRecords.getStringOrEmpty(parser, "DESCRIPTION");
        voucher.detail1 = JsonRecords.getStringOrEmpty(parser, "PAIDDATE");
        voucher.detail2 = JsonRecords.getStringOrEmpty(parser, "PAIDTILLNO");
        voucher.detail3 = JsonRecords.getStringOrEmpty(parser, "PAIDTXTP");
        voucher.detail4 = JsonRecords.getStringOrEmpty(parser, "PAIDDOCNO");
        voucher.detail5 = JsonRecords.getStringOrEmpty(parser, "CASHED");
        voucher.detail6 = JsonRecords.getStringOrEmpty(parser, "BASEBRANCH");
        voucher.detail7 = JsonRecords.getStringOrEmpty(parser, "BASEVOUCHERNO");
        // The hour-named doubles hold money values: estimatedHours holds the base voucher amount,
        // actualHours the target amount and hourlyRate the handling fee.
        voucher.estimatedHours = JsonRecords.getDoubleOrZero(parser, "BASEVOUCHERAMNT");
        voucher.detail8 = JsonRecords.getStringOrEmpty(parser, "TARGETBRANCH");
        voucher.detail9 = JsonRecords.getStringOrEmpty(parser, "TARGETVOUCHERNO");
        voucher.actualHours = JsonRecords.getDoubleOrZero(parser, "TARGETVOUCHERAMNT");
        JsonRecords.getStringOrEmpty(parser, "DTODATE");
        JsonRecords.getStringOrEmpty(parser, "DTOTIME");
        JsonRecords.getStringOrEmpty(parser, "DTOUSER");
        JsonRecords.getStringOrEmpty(parser, "DTOMACID");
        voucher.detail10 = JsonRecords.getStringOrEmpty(parser, "VOUCHERKEY");
        voucher.detail11 = JsonRecords.getStringOrEmpty(parser, "PENSIONNO");
        voucher.detail12 = JsonRecords.getStringOrEmpty(parser, "EXTERNALNO");
        voucher.hourlyRate = JsonRecords.getDoubleOrZero(parser, "HANDLINGFEE");
        voucher.detail13 = JsonRecords.getStringOrEmpty(parser, "RETNCOUNTERNO");
        voucher.detail14 = JsonRecords.getStringOrEmpty(parser, "ORGINVOICENO");
        voucher.detail15 = JsonRecords.getStringOrEmpty(parser, "PICKUPDATE");
        voucher.detail16 = JsonRecords.getStringOrEmpty(parser, "PICKUPTIME");
        // CASHUPNO and ORDERNO are read as ints into startTime and endTime, and BUFFERPERIOD into
        // priority.
        voucher.startTime = JsonRecords.getIntOrZero(parser, "CASHUPNO");
        voucher.detail17 = JsonRecords.getStringOrEmpty(parser, "PICKUPTILL");
        voucher.detail18 = JsonRecords.getStringOrEmpty(parser, "EMPTIESVERIFIED");
        voucher.detail19 = JsonRecords.getStringOrEmpty(parser, "REFERENCENO");
        voucher.endTime = JsonRecords.getIntOrZero(parser, "ORDERNO");
        voucher.priority = JsonRecords.getIntOrZero(parser, "BUFFERPERIOD");
        return voucher;
    }

    // Parser for the System Parameter record.
    public static ParameterDefinition parseSystemParameter(JsonObject parser)
    {
        ParameterDefinition record = new ParameterDefinition();
        JsonRecords.getIntOrZero(parser, "RECID");
        // Every text field is trimmed, so padded server values compare equal to their plain form.
        // parmNo is read as a number and needs no trimming.
        record.parmType = JsonRecords.getStringOrEmpty(parser, "PARMTYPE").trim();
        record.dispSeq = JsonRecords.getStringOrEmpty(parser, "DISPSEQ").trim();
        record.modCode = JsonRecords.getStringOrEmpty(parser, "MODCODE").trim();
        record.parmNo = JsonRecords.getIntOrZero(parser, "PARMNO");
        record.defaultValue = JsonRecords.getStringOrEmpty(parser, "DEFAULTVALUE").trim();
        record.parmName = JsonRecords.getStringOrEmpty(parser, "PARMNAME").trim();
        record.fieldType = JsonRecords.getStringOrEmpty(parser, "FIELDTYPE").trim();
        record.runSql = JsonRecords.getStringOrEmpty(parser, "RUNSQL").trim();
        record.sqlString = JsonRecords.getStringOrEmpty(parser, "SQLSTRING").trim();
        record.sqlClause = JsonRecords.getStringOrEmpty(parser, "SQLCLAUSE").trim();
        record.sqlOrderBy = JsonRecords.getStringOrEmpty(parser, "SQLORDERBY").trim();
        record.sqlAltString = JsonRecords.getStringOrEmpty(parser, "SQLALTSTRING").trim();
        return record;
    }

    // Parser for the App Info record.
    public static AppVersionNote parseAppInfo(JsonObject parser)
    {
        AppVersionNote note = new AppVersionNote();
        note.appId = JsonRecords.getStringOrEmpty(parser, "APPID");
        note.version = JsonRecords.getStringOrEmpty(parser, "VERSION");
        note.notes = JsonRecords.getStringOrEmpty(parser, "NOTES");
        note.type = JsonRecords.getStringOrEmpty(parser, "TYPE");
        note.lineNo = JsonRecords.getIntOrZero(parser, "LINENO");
        // The sequence is always set to "0" and is never taken from the record.
        note.sequence = "0";
        return note;
    }

    // Parser for the Combo Deal record.
    public static ComboHeader parseComboDeal(JsonObject parser)
    {
        if (parser == null) {
            return null;
        }
        ComboHeader deal = new ComboHeader();
        JsonRecords.getIntOrZero(parser, "RECID");
        deal.company = JsonRecords.getStringOrEmpty(parser, "CO");
        deal.branch = JsonRecords.getStringOrEmpty(parser, "BRANCH");
        deal.fromDate = JsonRecords.getStringOrEmpty(parser, "FROMDATE");
        deal.toDate = JsonRecords.getStringOrEmpty(parser, "TODATE");
        deal.comboNo = JsonRecords.getStringOrEmpty(parser, "COMBONO");
        deal.status = JsonRecords.getStringOrEmpty(parser, "STATUS");
        deal.beesInd = JsonRecords.getStringOrEmpty(parser, "BEESIND");
        deal.costOverride = JsonRecords.getStringOrEmpty(parser, "COSTOVERRIDE");
        deal.description = JsonRecords.getStringOrEmpty(parser, "DESCRIPTION");
        deal.promoColour = JsonRecords.getStringOrEmpty(parser, "PROMOCOLOUR");
        deal.maxCust = JsonRecords.getIntOrZero(parser, "MAXCUST");
        deal.sellExcl = JsonRecords.getDoubleOrZero(parser, "SELLEXCL");
        deal.sellIncl = JsonRecords.getDoubleOrZero(parser, "SELLINCL");
        deal.costExcl = JsonRecords.getDoubleOrZero(parser, "COSTEXCL");
        deal.costIncl = JsonRecords.getDoubleOrZero(parser, "COSTINCL");
        deal.defSellExcl = JsonRecords.getDoubleOrZero(parser, "DEFSELLEXCL");
        deal.defSellIncl = JsonRecords.getDoubleOrZero(parser, "DEFSELLINCL");
        deal.dtoDate = JsonRecords.getStringOrEmpty(parser, "DTODATE");
        deal.dtoTime = JsonRecords.getStringOrEmpty(parser, "DTOTIME");
        deal.dtoUser = JsonRecords.getStringOrEmpty(parser, "DTOUSER");
        deal.dtoMacId = JsonRecords.getStringOrEmpty(parser, "DTOMACID");
        return deal;
    }

    // Parser for the Diary Entry record.
    public static DiaryEntry parseTask(JsonObject parser)
    {
        if (parser == null) {
            return null;
        }
        DiaryEntry task = new DiaryEntry();
        task.company = JsonRecords.getStringOrEmpty(parser, "CO");
        task.branch = JsonRecords.getStringOrEmpty(parser, "BRANCH");
        task.modCode = JsonRecords.getStringOrEmpty(parser, "MODCODE");
        task.userCode = JsonRecords.getStringOrEmpty(parser, "USERCODE");
        task.account = JsonRecords.getStringOrEmpty(parser, "ACCOUNT");
        task.title = JsonRecords.getStringOrEmpty(parser, "TITLE");
        task.entryDate = JsonRecords.getStringOrEmpty(parser, "ENTRYDATE");
        task.dueDate = JsonRecords.getStringOrEmpty(parser, "DUEDATE");
        task.completeDate = JsonRecords.getStringOrEmpty(parser, "COMPLETEDATE");
        task.privateFlag = JsonRecords.getStringOrEmpty(parser, "PRIVATE");
        task.notepad = JsonRecords.getStringOrEmpty(parser, "NOTEPAD");
        task.createUser = JsonRecords.getStringOrEmpty(parser, "CREATEUSER");
        task.createTime = JsonRecords.getStringOrEmpty(parser, "CREATETIME");
        task.createDate = JsonRecords.getStringOrEmpty(parser, "CREATEDATE");
        task.createMacId = JsonRecords.getStringOrEmpty(parser, "CREATEMACID");
        return task;
    }

    // Parser for the User record.
    public static ServiceRecord parseUser2(JsonObject parser)
    {
        ServiceRecord user = new ServiceRecord();
        user.name = "";
        user.address = "";
        user.phone = "";
        user.email = "";
        user.taskNumber = "";
        user.date = "";
        user.status = "";
        user.region = "";
        user.category = "";
        user.reference = "";
        user.customerCode = "";
        user.notes = "";
        JsonRecords.getIntOrZero(parser, "RECID");
        // The record id is stored as priority. The generic text fields then hold the user's DTO,
        // join and contact data in the order read below.
        user.priority = JsonRecords.getIntOrZero(parser, "RECID");
        user.name = JsonRecords.getStringOrEmpty(parser, "DTODATE");
        user.address = JsonRecords.getStringOrEmpty(parser, "DTOTIME");
        user.phone = JsonRecords.getStringOrEmpty(parser, "DTOMACID");
        user.region = JsonRecords.getStringOrEmpty(parser, "JOINDATE");
        user.category = JsonRecords.getStringOrEmpty(parser, "JOINTIME");
        user.email = JsonRecords.getStringOrEmpty(parser, "USERNAME");
        user.taskNumber = JsonRecords.getStringOrEmpty(parser, "FULLNAME");
        user.date = JsonRecords.getStringOrEmpty(parser, "USERPHONE");
        user.status = JsonRecords.getStringOrEmpty(parser, "USEREMAIL");
        JsonRecords.getStringOrEmpty(parser, "USERPWD");
        user.reference = JsonRecords.getStringOrEmpty(parser, "TEMP_OTP");
        user.customerCode = JsonRecords.getStringOrEmpty(parser, "TEMP_OTP_DTO");
        user.notes = JsonRecords.getStringOrEmpty(parser, "STATUS");
        return user;
    }

    // Parser for the Combo Variant record.
    public static ServiceDetails parseComboVariant(JsonObject parser)
    {
        if (parser == null) {
            return null;
        }
        ServiceDetails variant = new ServiceDetails();
        JsonRecords.getIntOrZero(parser, "RECID");
        variant.variantCode = JsonRecords.getStringOrEmpty(parser, "VARIANTCODE");
        variant.variantName = JsonRecords.getStringOrEmpty(parser, "VARIANTNAME");
        variant.comboNo = JsonRecords.getStringOrEmpty(parser, "COMBONO");
        variant.company = JsonRecords.getStringOrEmpty(parser, "CO");
        variant.status = JsonRecords.getStringOrEmpty(parser, "STATUS");
        variant.branch = JsonRecords.getStringOrEmpty(parser, "BRANCH");
        variant.stockCode = JsonRecords.getStringOrEmpty(parser, "STOCKCODE");
        variant.linkCode = JsonRecords.getStringOrEmpty(parser, "LINKCODE");
        variant.description = JsonRecords.getStringOrEmpty(parser, "DESCRIPTION");
        variant.quantity = JsonRecords.getDoubleOrZero(parser, "QUANTITY");
        variant.gridQty = JsonRecords.getDoubleOrZero(parser, "GRIDQTY");
        variant.sellExcl = JsonRecords.getDoubleOrZero(parser, "SELLEXCL");
        variant.sellIncl = JsonRecords.getDoubleOrZero(parser, "SELLINCL");
        variant.costExcl = JsonRecords.getDoubleOrZero(parser, "COSTEXCL");
        variant.costIncl = JsonRecords.getDoubleOrZero(parser, "COSTINCL");
        variant.totCostExcl = JsonRecords.getDoubleOrZero(parser, "TOTCOSTEXCL");
        variant.totCostIncl = JsonRecords.getDoubleOrZero(parser, "TOTCOSTINCL");
        variant.totalExcl = JsonRecords.getDoubleOrZero(parser, "TOTALEXCL");
        variant.totalIncl = JsonRecords.getDoubleOrZero(parser, "TOTALINCL");
        variant.defSellExcl = JsonRecords.getDoubleOrZero(parser, "DEFSELLEXCL");
        variant.defSellIncl = JsonRecords.getDoubleOrZero(parser, "DEFSELLINCL");
        variant.percOfTotal = JsonRecords.getDoubleOrZero(parser, "PERCOFTOTAL");
        variant.overCostExcl = JsonRecords.getDoubleOrZero(parser, "OVERCOSTEXCL");
        variant.overCostIncl = JsonRecords.getDoubleOrZero(parser, "OVERCOSTINCL");
        variant.costOverride = JsonRecords.getStringOrEmpty(parser, "COSTOVERRIDE");
        variant.dtoDate = JsonRecords.getStringOrEmpty(parser, "DTODATE");
        variant.dtoTime = JsonRecords.getStringOrEmpty(parser, "DTOTIME");
        variant.dtoUser = JsonRecords.getStringOrEmpty(parser, "DTOUSER");
        variant.dtoMacId = JsonRecords.getStringOrEmpty(parser, "DTOMACID");
        return variant;
    }

    // Parser for the Payment Method record.
    public static CardPaymentMethod parsePaymentMethod(JsonObject parser)
    {
        if (parser == null) {
            return null;
        }
        CardPaymentMethod paymentMethod = new CardPaymentMethod();
        // Only paymentType and bankCode are read from the record. name and code always stay empty
        // strings, never null.
        paymentMethod.name = "";
        paymentMethod.code = "";
        paymentMethod.paymentType = "";
        paymentMethod.bankCode = "";
        paymentMethod.paymentType = JsonRecords.getStringOrEmpty(parser, "PAYMTHD");
        paymentMethod.bankCode = JsonRecords.getStringOrEmpty(parser, "BANKCODE");
        return paymentMethod;
    }
}
