package unnamed;

import com.google.gson.JsonObject;

import org.json.JSONObject;

/**
 * Static mappers from JSON rows to record objects. Declared abstract, so it cannot be instantiated
 * directly; every member is static. parseMessage takes an org.json JSONObject, and all other
 * methods take a Gson JsonObject, so the two kinds are not interchangeable.
 */
public abstract class JsonMapper {

    /**
     * Maps a message row onto a SortKey. It takes an org.json JSONObject, not the Gson JsonObject
     * the other parsers take, and it reads through the IgnoreCase helpers. The SortKey field names
     * do not follow the keys; the key on each line decides what a field holds. For example,
     * priority comes from RECID, homePhone from MSG_TEXT and mobilePhone from MSG_MEDIA_LINK.
     * There is no null guard on json, so callers pass a non-null object.
     */
    public static SortKey parseMessage(JSONObject json) {
        SortKey record = new SortKey();
        // Only RECID, TIMESTAMP and MSG_MEDIA_FILESIZE are read as ints; every other key in this
        // method is read as a string.
        record.priority = JsonRecords.optIntIgnoreCase(json, "RECID");
        record.timestamp = JsonRecords.optIntIgnoreCase(json, "TIMESTAMP");
        record.position = JsonRecords.optIntIgnoreCase(json, "MSG_MEDIA_FILESIZE");
        record.firstName = JsonRecords.optStringIgnoreCase(json, "CO");
        record.lastName = JsonRecords.optStringIgnoreCase(json, "TICKET");
        record.middleName = JsonRecords.optStringIgnoreCase(json, "CODE");
        record.nickname = JsonRecords.optStringIgnoreCase(json, "FROM");

        JsonRecords.optStringIgnoreCase(json, "TO");
        record.prefix = JsonRecords.optStringIgnoreCase(json, "TYPE");
        JsonRecords.optStringIgnoreCase(json, "MESSENGER");
        record.suffix = JsonRecords.optStringIgnoreCase(json, "USER");
        record.jobTitle = JsonRecords.optStringIgnoreCase(json, "TRANSDATE");
        record.company = JsonRecords.optStringIgnoreCase(json, "TRANSTIME");
        JsonRecords.optStringIgnoreCase(json, "DTODATE");
        JsonRecords.optStringIgnoreCase(json, "DTOTIME");
        JsonRecords.optStringIgnoreCase(json, "DTOUSER");
        JsonRecords.optStringIgnoreCase(json, "FORWARDED");
        JsonRecords.optStringIgnoreCase(json, "FREQUENTLY_FORWARDED");
        JsonRecords.optStringIgnoreCase(json, "CONTEXT_FROMCODE");
        JsonRecords.optStringIgnoreCase(json, "CONTEXT_IDCODE");
        JsonRecords.optStringIgnoreCase(json, "IS_LIVE_CHAT");
        JsonRecords.optStringIgnoreCase(json, "STATUS");
        JsonRecords.optStringIgnoreCase(json, "STATUSDATE");
        JsonRecords.optStringIgnoreCase(json, "STATUSTIME");
        JsonRecords.optStringIgnoreCase(json, "STATUSUSER");
        record.department = JsonRecords.optStringIgnoreCase(json, "FROM_NAME");
        record.officePhone = JsonRecords.optStringIgnoreCase(json, "USER_NAME");
        record.homePhone = JsonRecords.optStringIgnoreCase(json, "MSG_TEXT");
        JsonRecords.optStringIgnoreCase(json, "INTERACTIVE_TYPE");
        JsonRecords.optStringIgnoreCase(json, "INTERACTIVE_REPLY_ID");
        JsonRecords.optStringIgnoreCase(json, "INTERACTIVE_REPLY_TITLE");
        JsonRecords.optStringIgnoreCase(json, "INTERACTIVE_PARENT_CODE");
        JsonRecords.optStringIgnoreCase(json, "INTERACTIVE_ACTION_TYPE");
        JsonRecords.optStringIgnoreCase(json, "LOCATION_NAME");
        JsonRecords.optStringIgnoreCase(json, "LOCATION_ADDRESS");
        JsonRecords.optStringIgnoreCase(json, "LOCATION_LONGITUDE");
        JsonRecords.optStringIgnoreCase(json, "LOCATION_LATITUDE");
        JsonRecords.optStringIgnoreCase(json, "MSG_EMOJI");
        JsonRecords.optStringIgnoreCase(json, "MSG_MAIN_MSG");
        JsonRecords.optStringIgnoreCase(json, "MSG_MEDIA_CAPTION");
        record.mobilePhone = JsonRecords.optStringIgnoreCase(json, "MSG_MEDIA_LINK");
        JsonRecords.optStringIgnoreCase(json, "MSG_MEDIA_ID");
        record.workEmail = JsonRecords.optStringIgnoreCase(json, "MSG_MEDIA_FILENAME");
        record.personalEmail = JsonRecords.optStringIgnoreCase(json, "MSG_MEDIA_FILENAME2");
        JsonRecords.optStringIgnoreCase(json, "MSG_ERRORS");
        JsonRecords.optStringIgnoreCase(json, "MSG_SENT");
        JsonRecords.optStringIgnoreCase(json, "MSG_DELIVERED");
        JsonRecords.optStringIgnoreCase(json, "MSG_READ");
        return record;
    }

    /**
     * Builds a StockMaster from one stock row. Returns null when jsonRoot is null, so callers must
     * check the result. Counts and sizes are read as ints and money, weights and quantities as
     * doubles. Everything else is read as a string, including yes/no style keys such as
     * SERIALTRACK, ISENABLED or SALEITEM.
     */
    public static StockMaster parseStockItem(JsonObject jsonRoot) {
        if (null != jsonRoot) {
            StockMaster stockMaster = new StockMaster();
            JsonRecords.getIntOrZero(jsonRoot, "RECID");
            stockMaster.co = JsonRecords.getStringOrEmpty(jsonRoot, "CO");
            stockMaster.branch = JsonRecords.getStringOrEmpty(jsonRoot, "BRANCH");
            stockMaster.stocktype = JsonRecords.getStringOrEmpty(jsonRoot, "STOCKTYPE");
            stockMaster.stockcode = JsonRecords.getStringOrEmpty(jsonRoot, "STOCKCODE");
            stockMaster.linkcode = JsonRecords.getStringOrEmpty(jsonRoot, "LINKCODE");
            stockMaster.barcode = JsonRecords.getStringOrEmpty(jsonRoot, "BARCODE");
            stockMaster.description1 = JsonRecords.getStringOrEmpty(jsonRoot, "DESCRIPTION1");
            stockMaster.description2 = JsonRecords.getStringOrEmpty(jsonRoot, "DESCRIPTION2");
            // DESCRIPTION is read only when DESCRIPTION1 gave an empty string, so a non-empty
            // DESCRIPTION1 always wins. This test must stay after the DESCRIPTION1 read. Above it,
            // the test would see a value not yet taken from jsonRoot.
            if (stockMaster.description1.isEmpty()){
                stockMaster.description1 = JsonRecords.getStringOrEmpty(jsonRoot, "DESCRIPTION");
            }
            stockMaster.vatcode = JsonRecords.getStringOrEmpty(jsonRoot, "VATCODE");
            stockMaster.status = JsonRecords.getStringOrEmpty(jsonRoot, "STATUS");
            stockMaster.deptcode = JsonRecords.getStringOrEmpty(jsonRoot, "DEPTCODE");
            stockMaster.subdept = JsonRecords.getStringOrEmpty(jsonRoot, "SUBDEPT");
            stockMaster.category0 = JsonRecords.getStringOrEmpty(jsonRoot, "CATEGORY0");
            // Same fallback pattern as description1. CATEGORY0 is kept when non-empty; otherwise
            // the FOOD key supplies category0. Keep this check after the CATEGORY0 read.
            if (stockMaster.category0.isEmpty()){
                stockMaster.category0 = JsonRecords.getStringOrEmpty(jsonRoot, "FOOD");
            }
            stockMaster.category1 = JsonRecords.getStringOrEmpty(jsonRoot, "CATEGORY1");
            stockMaster.category2 = JsonRecords.getStringOrEmpty(jsonRoot, "CATEGORY2");
            stockMaster.category3 = JsonRecords.getStringOrEmpty(jsonRoot, "CATEGORY3");
            stockMaster.category4 = JsonRecords.getStringOrEmpty(jsonRoot, "CATEGORY4");
            stockMaster.supplier = JsonRecords.getStringOrEmpty(jsonRoot, "SUPPLIER");
            stockMaster.manufacturer = JsonRecords.getStringOrEmpty(jsonRoot, "MANUFACTURER");
            stockMaster.suppcode = JsonRecords.getStringOrEmpty(jsonRoot, "SUPPCODE");
            stockMaster.variant = JsonRecords.getStringOrEmpty(jsonRoot, "VARIANT");
            stockMaster.binlocation = JsonRecords.getStringOrEmpty(jsonRoot, "BINLOCATION");
            stockMaster.tilesize = JsonRecords.getStringOrEmpty(jsonRoot, "TILESIZE");
            stockMaster.tilegrade = JsonRecords.getStringOrEmpty(jsonRoot, "TILEGRADE");
            stockMaster.oemnumber = JsonRecords.getStringOrEmpty(jsonRoot, "OEMNUMBER");
            stockMaster.costcode = JsonRecords.getStringOrEmpty(jsonRoot, "COSTCODE");
            stockMaster.customsgroup = JsonRecords.getStringOrEmpty(jsonRoot, "CUSTOMSGROUP");
            stockMaster.defaultwh = JsonRecords.getStringOrEmpty(jsonRoot, "DEFAULTWH");
            stockMaster.seasoncode = JsonRecords.getStringOrEmpty(jsonRoot, "SEASONCODE");
            stockMaster.dispatchwh = JsonRecords.getStringOrEmpty(jsonRoot, "DISPATCHWH");
            // COSTDECIMAL, QTYDECIMAL and SELLDECIMAL are ints, while the cost, price and quantity
            // values read further down are doubles.
            stockMaster.costdecimal = JsonRecords.getIntOrZero(jsonRoot, "COSTDECIMAL");
            stockMaster.qtydecimal = JsonRecords.getIntOrZero(jsonRoot, "QTYDECIMAL");
            stockMaster.selldecimal = JsonRecords.getIntOrZero(jsonRoot, "SELLDECIMAL");
            stockMaster.sqmbox = JsonRecords.getDoubleOrZero(jsonRoot, "SQMBOX");
            stockMaster.brandid = JsonRecords.getStringOrEmpty(jsonRoot, "BRANDID");
            stockMaster.incl = JsonRecords.getDoubleOrZero(jsonRoot, "INCL");
            stockMaster.excl = JsonRecords.getDoubleOrZero(jsonRoot, "EXCL");
            stockMaster.pricecode = JsonRecords.getStringOrEmpty(jsonRoot, "PRICECODE");
            stockMaster.packsize = JsonRecords.getStringOrEmpty(jsonRoot, "PACKSIZE");
            stockMaster.units = JsonRecords.getIntOrZero(jsonRoot, "UNITS");
            stockMaster.singles = JsonRecords.getIntOrZero(jsonRoot, "SINGLES");
            stockMaster.packcase = JsonRecords.getIntOrZero(jsonRoot, "PACKCASE");
            stockMaster.casepall = JsonRecords.getIntOrZero(jsonRoot, "CASEPALL");
            stockMaster.weight = JsonRecords.getDoubleOrZero(jsonRoot, "WEIGHT");
            stockMaster.binlocation = JsonRecords.getStringOrEmpty(jsonRoot, "BINLOCATION");
            stockMaster.itemlength = JsonRecords.getDoubleOrZero(jsonRoot, "ITEMLENGTH");
            stockMaster.itembreadth = JsonRecords.getDoubleOrZero(jsonRoot, "ITEMBREADTH");
            stockMaster.itemheight = JsonRecords.getDoubleOrZero(jsonRoot, "ITEMHEIGHT");
            stockMaster.serialtrack = JsonRecords.getStringOrEmpty(jsonRoot, "SERIALTRACK");
            stockMaster.linkedserial = JsonRecords.getStringOrEmpty(jsonRoot, "LINKEDSERIAL");
            stockMaster.kitfunction = JsonRecords.getStringOrEmpty(jsonRoot, "KITFUNCTION");
            stockMaster.negativeqty = JsonRecords.getStringOrEmpty(jsonRoot, "NEGATIVEQTY");
            stockMaster.purchaseitem = JsonRecords.getStringOrEmpty(jsonRoot, "PURCHASEITEM");
            stockMaster.saleitem = JsonRecords.getStringOrEmpty(jsonRoot, "SALEITEM");
            stockMaster.inventoryitem = JsonRecords.getStringOrEmpty(jsonRoot, "INVENTORYITEM");
            stockMaster.printlabel = JsonRecords.getStringOrEmpty(jsonRoot, "PRINTLABEL");
            stockMaster.miscgp = JsonRecords.getDoubleOrZero(jsonRoot, "MISCGP");
            stockMaster.sctemplate = JsonRecords.getStringOrEmpty(jsonRoot, "SCTEMPLATE");
            stockMaster.lengthcolor = JsonRecords.getIntOrZero(jsonRoot, "LENGTHCOLOR");
            stockMaster.lengthsize = JsonRecords.getIntOrZero(jsonRoot, "LENGTHSIZE");
            stockMaster.descriptions = JsonRecords.getStringOrEmpty(jsonRoot, "DESCRIPTIONS");
            stockMaster.kvi = JsonRecords.getStringOrEmpty(jsonRoot, "KVI");
            stockMaster.divertcode = JsonRecords.getStringOrEmpty(jsonRoot, "DIVERTCODE");
            stockMaster.scaletype = JsonRecords.getStringOrEmpty(jsonRoot, "SCALETYPE");
            stockMaster.status = JsonRecords.getStringOrEmpty(jsonRoot, "STATUS");
            stockMaster.wtcasestart = JsonRecords.getIntOrZero(jsonRoot, "WTCASESTART");
            stockMaster.wtcaselength = JsonRecords.getIntOrZero(jsonRoot, "WTCASELENGTH");
            stockMaster.wtcasefactor = JsonRecords.getIntOrZero(jsonRoot, "WTCASEFACTOR");
            stockMaster.lastcostexcl = JsonRecords.getDoubleOrZero(jsonRoot, "LASTCOSTEXCL");
            stockMaster.lastcostincl = JsonRecords.getDoubleOrZero(jsonRoot, "LASTCOSTINCL");
            stockMaster.avgcostexcl = JsonRecords.getDoubleOrZero(jsonRoot, "AVGCOSTEXCL");
            stockMaster.avgcostincl = JsonRecords.getDoubleOrZero(jsonRoot, "AVGCOSTINCL");
            stockMaster.buycostexcl = JsonRecords.getDoubleOrZero(jsonRoot, "BUYCOSTEXCL");
            stockMaster.buycostincl = JsonRecords.getDoubleOrZero(jsonRoot, "BUYCOSTINCL");
            stockMaster.rebateavgexcl = JsonRecords.getDoubleOrZero(jsonRoot, "REBATEAVGEXCL");
            stockMaster.rebatelastexcl = JsonRecords.getDoubleOrZero(jsonRoot, "REBATELASTEXCL");
            stockMaster.costcode = JsonRecords.getStringOrEmpty(jsonRoot, "COSTCODE");
            stockMaster.sugsell = JsonRecords.getDoubleOrZero(jsonRoot, "SUGSELL");
            stockMaster.minqty = JsonRecords.getDoubleOrZero(jsonRoot, "MINQTY");
            stockMaster.maxqty = JsonRecords.getDoubleOrZero(jsonRoot, "MAXQTY");
            stockMaster.reordertype = JsonRecords.getStringOrEmpty(jsonRoot, "REORDERTYPE");
            stockMaster.dtodate = JsonRecords.getStringOrEmpty(jsonRoot, "DTODATE");
            stockMaster.dtotime = JsonRecords.getStringOrEmpty(jsonRoot, "DTOTIME");
            stockMaster.dtouser = JsonRecords.getStringOrEmpty(jsonRoot, "DTOUSER");
            stockMaster.dtomacid = JsonRecords.getStringOrEmpty(jsonRoot, "DTOMACID");
            stockMaster.createdate = JsonRecords.getStringOrEmpty(jsonRoot, "CREATEDATE");
            stockMaster.createtime = JsonRecords.getStringOrEmpty(jsonRoot, "CREATETIME");
            stockMaster.createuser = JsonRecords.getStringOrEmpty(jsonRoot, "CREATEUSER");
            stockMaster.createmacid = JsonRecords.getStringOrEmpty(jsonRoot, "CREATEMACID");
            stockMaster.customsgroup = JsonRecords.getStringOrEmpty(jsonRoot, "CUSTOMSGROUP");
            stockMaster.customsrate = JsonRecords.getDoubleOrZero(jsonRoot, "CUSTOMSRATE");
            stockMaster.defaultwh = JsonRecords.getStringOrEmpty(jsonRoot, "DEFAULTWH");
            stockMaster.foreignbuycost = JsonRecords.getDoubleOrZero(jsonRoot, "FOREIGNBUYCOST");
            stockMaster.foreignccy = JsonRecords.getStringOrEmpty(jsonRoot, "FOREIGNCCY");
            stockMaster.manufacturer = JsonRecords.getStringOrEmpty(jsonRoot, "MANUFACTURER");
            stockMaster.lastcounteddate = JsonRecords.getStringOrEmpty(jsonRoot, "LASTCOUNTEDDATE");
            stockMaster.lastsaledate = JsonRecords.getStringOrEmpty(jsonRoot, "LASTSALEDATE");
            stockMaster.leadtimedays = JsonRecords.getIntOrZero(jsonRoot, "LEADTIMEDAYS");
            stockMaster.glsalesacc = JsonRecords.getStringOrEmpty(jsonRoot, "GLSALESACC");
            stockMaster.glexpenseacc = JsonRecords.getStringOrEmpty(jsonRoot, "GLEXPENSEACC");
            stockMaster.purcardprty = JsonRecords.getIntOrZero(jsonRoot, "PURCARDPRTY");
            stockMaster.averagestk = JsonRecords.getIntOrZero(jsonRoot, "AVERAGESTK");
            stockMaster.costplusexcl = JsonRecords.getDoubleOrZero(jsonRoot, "COSTPLUSEXCL");
            stockMaster.costplusincl = JsonRecords.getDoubleOrZero(jsonRoot, "COSTPLUSINCL");
            stockMaster.dcitem = JsonRecords.getStringOrEmpty(jsonRoot, "DCITEM");
            stockMaster.tdss = JsonRecords.getStringOrEmpty(jsonRoot, "TDSS");
            stockMaster.seasoncode = JsonRecords.getStringOrEmpty(jsonRoot, "SEASONCODE");
            stockMaster.changeselling = JsonRecords.getStringOrEmpty(jsonRoot, "CHANGESELLING");
            stockMaster.purcardrul = JsonRecords.getStringOrEmpty(jsonRoot, "PURCARDRUL");
            stockMaster.kitprint = JsonRecords.getStringOrEmpty(jsonRoot, "KITPRINT");
            stockMaster.kitbuildper = JsonRecords.getIntOrZero(jsonRoot, "KITBUILDPER");
            stockMaster.itemid = JsonRecords.getIntOrZero(jsonRoot, "ITEMID");
            stockMaster.frequency = JsonRecords.getStringOrEmpty(jsonRoot, "FREQUENCY");
            stockMaster.stocktakedate = JsonRecords.getStringOrEmpty(jsonRoot, "STOCKTAKEDATE");
            stockMaster.ordcase = JsonRecords.getStringOrEmpty(jsonRoot, "ORDCASE");
            stockMaster.express = JsonRecords.getStringOrEmpty(jsonRoot, "EXPRESS");
            stockMaster.ignorepallet = JsonRecords.getStringOrEmpty(jsonRoot, "IGNOREPALLET");
            stockMaster.template = JsonRecords.getStringOrEmpty(jsonRoot, "TEMPLATE");
            stockMaster.sellbelowcost = JsonRecords.getStringOrEmpty(jsonRoot, "SELLBELOWCOST");
            stockMaster.exclgrvdisc = JsonRecords.getStringOrEmpty(jsonRoot, "EXCLGRVDISC");
            stockMaster.version = JsonRecords.getStringOrEmpty(jsonRoot, "VERSION");
            stockMaster.expressitem = JsonRecords.getStringOrEmpty(jsonRoot, "EXPRESSITEM");
            stockMaster.scaleitem = JsonRecords.getStringOrEmpty(jsonRoot, "SCALEITEM");
            stockMaster.bcadjfactor = JsonRecords.getDoubleOrZero(jsonRoot, "BCADJFACTOR");
            stockMaster.bcadjfrom = JsonRecords.getStringOrEmpty(jsonRoot, "BCADJFROM");
            stockMaster.bcadjto = JsonRecords.getStringOrEmpty(jsonRoot, "BCADJTO");
            stockMaster.bcpriceinc = JsonRecords.getStringOrEmpty(jsonRoot, "BCPRICEINC");
            stockMaster.basecostexcl = JsonRecords.getDoubleOrZero(jsonRoot, "BASECOSTEXCL");
            stockMaster.basecostincl = JsonRecords.getDoubleOrZero(jsonRoot, "BASECOSTINCL");
            stockMaster.bcadjfactorperc = JsonRecords.getDoubleOrZero(jsonRoot, "BCADJFACTORPERC");
            stockMaster.bcadjfactorval = JsonRecords.getDoubleOrZero(jsonRoot, "BCADJFACTORVAL");
            stockMaster.description3 = JsonRecords.getStringOrEmpty(jsonRoot, "DESCRIPTION3");
            stockMaster.outsesonord = JsonRecords.getStringOrEmpty(jsonRoot, "OUTSESONORD");
            stockMaster.defaultgp = JsonRecords.getDoubleOrZero(jsonRoot, "DEFAULTGP");
            stockMaster.allowreturns = JsonRecords.getStringOrEmpty(jsonRoot, "ALLOWRETURNS");
            stockMaster.virtualcard = JsonRecords.getStringOrEmpty(jsonRoot, "VIRTUALCARD");
            stockMaster.kitcostdesc1 = JsonRecords.getStringOrEmpty(jsonRoot, "KITCOSTDESC1");
            stockMaster.kitcostdesc2 = JsonRecords.getStringOrEmpty(jsonRoot, "KITCOSTDESC2");
            stockMaster.kitcostdesc3 = JsonRecords.getStringOrEmpty(jsonRoot, "KITCOSTDESC3");
            stockMaster.kitcost1 = JsonRecords.getDoubleOrZero(jsonRoot, "KITCOST1");
            stockMaster.kitcost2 = JsonRecords.getDoubleOrZero(jsonRoot, "KITCOST2");
            stockMaster.kitcost3 = JsonRecords.getDoubleOrZero(jsonRoot, "KITCOST3");
            stockMaster.kitwasteperc = JsonRecords.getDoubleOrZero(jsonRoot, "KITWASTEPERC");
            stockMaster.binlocmax = JsonRecords.getDoubleOrZero(jsonRoot, "BINLOCMAX");
            stockMaster.binlocrate = JsonRecords.getDoubleOrZero(jsonRoot, "BINLOCRATE");
            stockMaster.reportingitem = JsonRecords.getStringOrEmpty(jsonRoot, "REPORTINGITEM");
            stockMaster.salegroup = JsonRecords.getStringOrEmpty(jsonRoot, "SALEGROUP");
            stockMaster.lastrecvsupp = JsonRecords.getStringOrEmpty(jsonRoot, "LASTRECVSUPP");
            stockMaster.avgsalesqty = JsonRecords.getDoubleOrZero(jsonRoot, "AVGSALESQTY");
            stockMaster.scaleprice = JsonRecords.getStringOrEmpty(jsonRoot, "SCALEPRICE");
            stockMaster.kitweighttol = JsonRecords.getDoubleOrZero(jsonRoot, "KITWEIGHTTOL");
            stockMaster.glpostgroup = JsonRecords.getStringOrEmpty(jsonRoot, "GLPOSTGROUP");
            stockMaster.onlinerange = JsonRecords.getStringOrEmpty(jsonRoot, "ONLINERANGE");
            stockMaster.fabricitem = JsonRecords.getStringOrEmpty(jsonRoot, "FABRICITEM");
            stockMaster.weighteditem = JsonRecords.getStringOrEmpty(jsonRoot, "WEIGHTEDITEM");
            stockMaster.bestbeforecode = JsonRecords.getStringOrEmpty(jsonRoot, "BESTBEFORECODE");
            stockMaster.palletitem = JsonRecords.getStringOrEmpty(jsonRoot, "PALLETITEM");
            stockMaster.splitcodeitem = JsonRecords.getStringOrEmpty(jsonRoot, "SPLITCODEITEM");
            stockMaster.tareweight = JsonRecords.getDoubleOrZero(jsonRoot, "TAREWEIGHT");
            stockMaster.loyaltypnts = JsonRecords.getIntOrZero(jsonRoot, "LOYALTYPNTS");
            stockMaster.kitcostfactor = JsonRecords.getDoubleOrZero(jsonRoot, "KITCOSTFACTOR");
            stockMaster.sellbydays = JsonRecords.getIntOrZero(jsonRoot, "SELLBYDAYS");
            stockMaster.unipin = JsonRecords.getStringOrEmpty(jsonRoot, "UNIPIN");
            stockMaster.dispatchitem = JsonRecords.getStringOrEmpty(jsonRoot, "DISPATCHITEM");
            stockMaster.dispatchwh = JsonRecords.getStringOrEmpty(jsonRoot, "DISPATCHWH");
            stockMaster.shelflifedays = JsonRecords.getIntOrZero(jsonRoot, "SHELFLIFEDAYS");
            stockMaster.listcostexcl = JsonRecords.getDoubleOrZero(jsonRoot, "LISTCOSTEXCL");
            stockMaster.listcostincl = JsonRecords.getDoubleOrZero(jsonRoot, "LISTCOSTINCL");
            stockMaster.customvatrate = JsonRecords.getDoubleOrZero(jsonRoot, "CUSTOMVATRATE");
            stockMaster.notes = JsonRecords.getStringOrEmpty(jsonRoot, "NOTES");
            stockMaster.tilebatchtrack = JsonRecords.getStringOrEmpty(jsonRoot, "TILEBATCHTRACK");
            stockMaster.sizeitem = JsonRecords.getStringOrEmpty(jsonRoot, "SIZEITEM");
            stockMaster.oemnumber = JsonRecords.getStringOrEmpty(jsonRoot, "OEMNUMBER");
            // The key is WOOID but the field is woo. Renaming either side alone breaks the
            // mapping.
            stockMaster.woo = JsonRecords.getIntOrZero(jsonRoot, "WOOID");
            stockMaster.onlineurl = JsonRecords.getStringOrEmpty(jsonRoot, "ONLINEURL");
            stockMaster.autopurorder = JsonRecords.getStringOrEmpty(jsonRoot, "AUTOPURORDER");
            stockMaster.bomitem = JsonRecords.getStringOrEmpty(jsonRoot, "BOMITEM");
            stockMaster.beverageitem = JsonRecords.getStringOrEmpty(jsonRoot, "BEVERAGEITEM");
            stockMaster.alcoholvolume = JsonRecords.getDoubleOrZero(jsonRoot, "ALCOHOLVOLUME");
            stockMaster.brandid = JsonRecords.getStringOrEmpty(jsonRoot, "BRANDID");
            stockMaster.casingtemplate = JsonRecords.getStringOrEmpty(jsonRoot, "CASINGTEMPLATE");
            stockMaster.containerid = JsonRecords.getStringOrEmpty(jsonRoot, "CONTAINERID");
            stockMaster.countryoforigin = JsonRecords.getStringOrEmpty(jsonRoot, "COUNTRYOFORIGIN");
            stockMaster.defaultlanguage = JsonRecords.getStringOrEmpty(jsonRoot, "DEFAULTLANGUAGE");
            stockMaster.briefdescription = JsonRecords.getStringOrEmpty(jsonRoot, "BRIEFDESCRIPTION");
            stockMaster.isenabled = JsonRecords.getStringOrEmpty(jsonRoot, "ISENABLED");
            stockMaster.ishidden = JsonRecords.getStringOrEmpty(jsonRoot, "ISHIDDEN");
            stockMaster.isalcoholic = JsonRecords.getStringOrEmpty(jsonRoot, "ISALCOHOLIC");
            stockMaster.isnarcotic = JsonRecords.getStringOrEmpty(jsonRoot, "ISNARCOTIC");
            stockMaster.friendlyname = JsonRecords.getStringOrEmpty(jsonRoot, "FRIENDLYNAME");
            stockMaster.packageid = JsonRecords.getStringOrEmpty(jsonRoot, "PACKAGEID");
            stockMaster.palletquantity = JsonRecords.getIntOrZero(jsonRoot, "PALLETQUANTITY");
            stockMaster.subbrandid = JsonRecords.getStringOrEmpty(jsonRoot, "SUBBRANDID");
            stockMaster.variableweight = JsonRecords.getStringOrEmpty(jsonRoot, "VARIABLEWEIGHT");
            stockMaster.isvariant = JsonRecords.getStringOrEmpty(jsonRoot, "ISVARIANT");
            stockMaster.integrationflags = JsonRecords.getStringOrEmpty(jsonRoot, "INTEGRATIONFLAGS");
            stockMaster.misccostinput = JsonRecords.getStringOrEmpty(jsonRoot, "MISCCOSTINPUT");
            stockMaster.miscreserved = JsonRecords.getStringOrEmpty(jsonRoot, "MISCRESERVED");
            stockMaster.fabricgramssqm = JsonRecords.getDoubleOrZero(jsonRoot, "FABRICGRAMSSQM");
            stockMaster.fabricwidth = JsonRecords.getDoubleOrZero(jsonRoot, "FABRICWIDTH");
            stockMaster.fabricgramsmeter = JsonRecords.getDoubleOrZero(jsonRoot, "FABRICGRAMSMETER");
            stockMaster.fabriccoreweight = JsonRecords.getDoubleOrZero(jsonRoot, "FABRICCOREWEIGHT");
            stockMaster.binlocmin = JsonRecords.getDoubleOrZero(jsonRoot, "BINLOCMIN");
            stockMaster.grvbinlocation = JsonRecords.getStringOrEmpty(jsonRoot, "GRVBINLOCATION");
            stockMaster.miscbuyoutitem = JsonRecords.getStringOrEmpty(jsonRoot, "MISCBUYOUTITEM");
            stockMaster.deliveryitem = JsonRecords.getStringOrEmpty(jsonRoot, "DELIVERYITEM");
            stockMaster.tilepieces = JsonRecords.getIntOrZero(jsonRoot, "TILEPIECES");
            stockMaster.scaleverify = JsonRecords.getStringOrEmpty(jsonRoot, "SCALEVERIFY");
            stockMaster.scaletolerance = JsonRecords.getDoubleOrZero(jsonRoot, "SCALETOLERANCE");
            stockMaster.baleritem = JsonRecords.getStringOrEmpty(jsonRoot, "BALERITEM");
            stockMaster.packbale = JsonRecords.getIntOrZero(jsonRoot, "PACKBALE");
            stockMaster.fabricrolls = JsonRecords.getStringOrEmpty(jsonRoot, "FABRICROLLS");
            stockMaster.sizecode = JsonRecords.getStringOrEmpty(jsonRoot, "SIZECODE");
            stockMaster.colorcode = JsonRecords.getStringOrEmpty(jsonRoot, "COLORCODE");
            stockMaster.sizecolorgrp = JsonRecords.getStringOrEmpty(jsonRoot, "SIZECOLORGRP");
            stockMaster.sizegrpcode = JsonRecords.getStringOrEmpty(jsonRoot, "SIZEGRPCODE");

            return stockMaster;
        }
        return null;
    }

    /**
     * Builds a CodeNameRecord from CODE and NAME. There is no null check on jsonRoot, and the
     * method never returns null.
     */
    public static CodeNameRecord parseCodeName(JsonObject jsonRoot) {
        CodeNameRecord record = new CodeNameRecord();
        record.name = "N/A";
        record.code = JsonRecords.getStringOrEmpty(jsonRoot, "CODE");
        record.name = JsonRecords.getStringOrEmpty(jsonRoot, "NAME");
        return record;
    }

    /**
     * Maps a price row onto ReceiptData. The ReceiptData field names do not describe the values;
     * the trailing comment on each line names what the field holds. For example, subtotal is the
     * price excl, total is the gross profit and voided is the minimum gross profit. Returns null
     * when jsonRoot is null.
     */
    public static ReceiptData parsePriceRecord(JsonObject jsonRoot) {
        if (null != jsonRoot) {
            ReceiptData record = new ReceiptData();
            JsonRecords.getIntOrZero(jsonRoot, "RECID");
            record.label = JsonRecords.getStringOrEmpty(jsonRoot, "CO");               // Company code
            record.address = JsonRecords.getStringOrEmpty(jsonRoot, "BRANCH");         // Branch code
            record.phone = JsonRecords.getStringOrEmpty(jsonRoot, "PRICECODE");       // Price code
            record.email = JsonRecords.getStringOrEmpty(jsonRoot, "STOCKCODE");       // Stock code
            record.city = JsonRecords.getStringOrEmpty(jsonRoot, "LINKCODE");         // Link code
            record.postalCode = JsonRecords.getStringOrEmpty(jsonRoot, "DESCRIPTION");   // Description
            record.country = JsonRecords.getStringOrEmpty(jsonRoot, "FROMDATE");         // From date
            record.website = JsonRecords.getStringOrEmpty(jsonRoot, "TODATE");           // To date
            // This key is written in mixed case while the other keys in this method are upper
            // case. Keep the spelling as it stands.
            record.notes = JsonRecords.getStringOrEmpty(jsonRoot, "Rounding");         // Rounding
            record.reference = JsonRecords.getStringOrEmpty(jsonRoot, "PRICERULE");       // Price rule
            record.subtotal = JsonRecords.getDoubleOrZero(jsonRoot, "EXCL");         // Price excl
            record.tax = JsonRecords.getDoubleOrZero(jsonRoot, "INCL");         // Price incl
            record.discount = JsonRecords.getDoubleOrZero(jsonRoot, "MUP");          // Markup
            record.total = JsonRecords.getDoubleOrZero(jsonRoot, "GP");           // Gross profit
            record.cashPaid = JsonRecords.getDoubleOrZero(jsonRoot, "DISCP");        // Discount percentage
            record.change = JsonRecords.getDoubleOrZero(jsonRoot, "DISCV");        // Discount value
            record.cardPaid = JsonRecords.getDoubleOrZero(jsonRoot, "MAXDISCP");     // Max discount percentage
            record.cashback = JsonRecords.getDoubleOrZero(jsonRoot, "MAXDISCV");     // Max discount value
            record.voided = JsonRecords.getDoubleOrZero(jsonRoot, "MINGP");        // Min gross profit
            record.tip = JsonRecords.getDoubleOrZero(jsonRoot, "DEFAULTMUP");    // Default markup
            record.balance = JsonRecords.getDoubleOrZero(jsonRoot, "DEFAULTGP");    // Default gross profit

            return record;
        }
        return null;
    }

    /**
     * Maps a general ledger account row onto ItemKey, using mixed-case keys such as AccType and
     * GLAccNo. GLAccNo is the only int and lands in version. AllowJnls and AllowVAT stay strings
     * and land in owner and category. Returns null when jsonRoot is null.
     */
    public static ItemKey parseLedgerAccount(JsonObject jsonRoot) {
        if (null != jsonRoot) {
            ItemKey itemKey = new ItemKey();
            itemKey.code = JsonRecords.getStringOrEmpty(jsonRoot, "CO");
            itemKey.title = JsonRecords.getStringOrEmpty(jsonRoot, "AccType");
            itemKey.description = JsonRecords.getStringOrEmpty(jsonRoot, "GLCategory");
            itemKey.label = JsonRecords.getStringOrEmpty(jsonRoot, "Description");
            itemKey.version = JsonRecords.getIntOrZero(jsonRoot, "GLAccNo");
            itemKey.owner = JsonRecords.getStringOrEmpty(jsonRoot, "AllowJnls");
            itemKey.category = JsonRecords.getStringOrEmpty(jsonRoot, "AllowVAT");
            itemKey.region = JsonRecords.getStringOrEmpty(jsonRoot, "VATCode");
            itemKey.notes = JsonRecords.getStringOrEmpty(jsonRoot, "ControlAcc");
            itemKey.status = JsonRecords.getStringOrEmpty(jsonRoot, "GroupDescription");

            return itemKey;
        }
        return null;
    }

    /**
     * Maps a stock size row onto SiteRecord. The SiteRecord field names do not describe the
     * values; see the trailing comment on each read. SEQ is the only int and goes to code. The
     * five money and quantity values are doubles. Returns null when jsonRoot is null.
     */
    public static SiteRecord parseStockSize(JsonObject jsonRoot) {
        if (null != jsonRoot) {
            SiteRecord record = new SiteRecord();
            // Every field is set to a blank or zero value here, and the reads below assign each of
            // these fields again.
            record.title = "";
            record.name = "";
            record.phone = "";
            record.email = "";
            record.note = "";
            record.code = 0;
            record.latitude = 0.0;
            record.longitude = 0.0;
            record.accuracy = 0.0;
            record.speed = 0.0;
            record.heading = 0.0;

            JsonRecords.getIntOrZero(jsonRoot, "RECID");
            record.title = JsonRecords.getStringOrEmpty(jsonRoot, "CO");                // Company code
            record.name = JsonRecords.getStringOrEmpty(jsonRoot, "BRANCH");            // branch
            record.phone = JsonRecords.getStringOrEmpty(jsonRoot, "SIZECODE");          // sizecode
            record.email = JsonRecords.getStringOrEmpty(jsonRoot, "STOCKCODE");         // stockcode
            record.note = JsonRecords.getStringOrEmpty(jsonRoot, "LINKCODE");          // link code
            record.code = JsonRecords.getIntOrZero(jsonRoot, "SEQ");                 // seq
            record.latitude = JsonRecords.getDoubleOrZero(jsonRoot, "Quantity");         // quantity
            record.longitude = JsonRecords.getDoubleOrZero(jsonRoot, "CostExcl");         // cost excl
            record.accuracy = JsonRecords.getDoubleOrZero(jsonRoot, "CostIncl");         // cost incl
            record.speed = JsonRecords.getDoubleOrZero(jsonRoot, "SellExcl");         // sell excl
            record.heading = JsonRecords.getDoubleOrZero(jsonRoot, "SellIncl");         // sell incl

            return record;
        }
        return null;
    }

    /**
     * Maps a general ledger sub-account row. GLAccNo and GLSubAccNo are read as ints; CO and
     * Description are strings. Returns null when jsonRoot is null.
     */
    public static GLGAccSubMaster parseSubAccount(JsonObject jsonRoot) {
        if (null != jsonRoot) {
            GLGAccSubMaster subMaster = new GLGAccSubMaster();
            // These blank and zero values are all assigned again by the reads below.
            subMaster.co = "";
            subMaster.glaccno = 0;
            subMaster.glsubaccno = 0;
            subMaster.description = "";

            subMaster.co = JsonRecords.getStringOrEmpty(jsonRoot, "CO");                // Company code
            subMaster.description = JsonRecords.getStringOrEmpty(jsonRoot, "Description");        // Description
            subMaster.glaccno = JsonRecords.getIntOrZero(jsonRoot, "GLAccNo");        // GL Account no
            subMaster.glsubaccno = JsonRecords.getIntOrZero(jsonRoot, "GLSubAccNo");    // GL Sub Account no

            return subMaster;
        }
        return null;
    }

    /**
     * Maps a promotion row onto MerchantInfo. SPLITCODE and UNITS are read as ints into type and
     * code. Quantities, prices and PROMMCUST are doubles. Dates and times are kept as the strings
     * the row carries. Returns null when jsonRoot is null.
     */
    public static MerchantInfo parsePromotion(JsonObject jsonRoot) {
        if (null != jsonRoot) {
            MerchantInfo promotion = new MerchantInfo();
            promotion.name = JsonRecords.getStringOrEmpty(jsonRoot, "CO");                     // Company code
            promotion.address = JsonRecords.getStringOrEmpty(jsonRoot, "BRANCH");              // Branch
            promotion.type = JsonRecords.getIntOrZero(jsonRoot, "SPLITCODE");            // Split code
            promotion.phone = JsonRecords.getStringOrEmpty(jsonRoot, "STOCKCODE");             // Stock code
            promotion.email = JsonRecords.getStringOrEmpty(jsonRoot, "LINKCODE");              // Link code
            promotion.code = JsonRecords.getIntOrZero(jsonRoot, "UNITS");                // Units
            promotion.prommaxqty = JsonRecords.getDoubleOrZero(jsonRoot, "PROMMAXQTY");            // Max qty to sell
            promotion.promqtysold = JsonRecords.getDoubleOrZero(jsonRoot, "PROMQTYSOLD");           // Sold qty so far
            promotion.latitude = JsonRecords.getDoubleOrZero(jsonRoot, "PRICEEXCL");              // Promotion price excl.
            promotion.longitude = JsonRecords.getDoubleOrZero(jsonRoot, "PRICEINCL");              // Promotion price incl.
            promotion.promfdate = JsonRecords.getStringOrEmpty(jsonRoot, "PROMFDATE");            // From date
            promotion.promtdate = JsonRecords.getStringOrEmpty(jsonRoot, "PROMTDATE");            // To date
            promotion.promftime = JsonRecords.getStringOrEmpty(jsonRoot, "PROMFTIME");            // From time
            promotion.promttime = JsonRecords.getStringOrEmpty(jsonRoot, "PROMTTIME");            // To time
            promotion.prommcust = JsonRecords.getDoubleOrZero(jsonRoot, "PROMMCUST");             // Max customers
            // The item's DESCRIPTION1 is kept in vatNumber.
            promotion.vatNumber = JsonRecords.getStringOrEmpty(jsonRoot, "DESCRIPTION1");
            promotion.dtodate = JsonRecords.getStringOrEmpty(jsonRoot, "DTODATE");

            return promotion;
        }
        return null;
    }
}
