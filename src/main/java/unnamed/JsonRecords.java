/*
 * Flattens many business record types into org.json JSONObject maps with fixed lower-case keys,
 * and reads values back out of Gson JsonObject and org.json JSONObject payloads with forgiving,
 * case-insensitive lookups. Each converter copies public fields one put at a time. Some return
 * null for a null record while others dereference it at once, and some numeric fields pass through
 * AppUtils.toDecimal or AppUtils.toWhole. A field holding null leaves its key out, because
 * JSONObject.put removes a key given a null value. The readers all go through findGsonMember or
 * findJsonKey and turn missing or unreadable values into 0, an empty string, an empty array or
 * null; the gateway-timeout builders make payloads those readers can find, and the last group of
 * methods forwards to converters under other names.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares only static methods and keeps no fields, so nothing here needs an instance or any order
 * of calls; the class is abstract but declares no abstract members.
 */
public abstract class JsonRecords {

	/**
	 * Returns null instead of an object when given null, so callers must check before using the
	 * result. Two keys do not match their field names: modCode goes under mod and options under
	 * accessvalue. A field that holds null leaves its key out of the object.
	 */
	public static JSONObject accessRightToJson(final AccessRight object) throws JSONException {
		JSONObject returnVal = null;
		if(object!=null){
		returnVal = new JSONObject();
		returnVal.put("mod", object.modCode);
		returnVal.put("accessno", object.accessNo);
		returnVal.put("co", object.co);
		returnVal.put("branch", object.branch);
		returnVal.put("accessvalue", object.options);
		returnVal.put("accessname", object.accessName);
		returnVal.put("usercode", object.userCode);
		returnVal.put("usergroup", object.userGroup);
		}

		return returnVal;
	}

	/**
	 * Null in gives null out. The eight d-prefixed amounts (dcurr through dover) and the amount,
	 * VAT, balance, discount and paid figures pass through AppUtils.toDecimal; everything else,
	 * rebateperc included, goes in as the field holds it. Moving a field between those two groups
	 * changes the value written under its key. debtorTransactionToJson builds the same shape for
	 * debtor records.
	 */
	public static JSONObject accountTransactionToJson(final CreditorTransaction object) throws JSONException {
		JSONObject returnVal = null;
		if(object!=null){
		returnVal = new JSONObject();
		    returnVal.put("co", object.co);
		    returnVal.put("branch", object.branch);
		    returnVal.put("account", object.account);
		    returnVal.put("rebatecode", object.rebateCode);
		    returnVal.put("dtodate", object.dtoDate);
		    returnVal.put("dtotime", object.dtoTime);
		    returnVal.put("dtouser", object.dtoUser);
		    returnVal.put("dtomacid", object.dtoMacId);
		    returnVal.put("ap", object.ap);
		    // Each d-prefixed value goes through AppUtils.toDecimal on its own;
		    // creditorAgeingToJson writes the same key names but puts the raw field values
		    // instead.
		    returnVal.put("dcurr", AppUtils.toDecimal(object.dCurr));
		    returnVal.put("d030", AppUtils.toDecimal(object.d030));
		    returnVal.put("d060", AppUtils.toDecimal(object.d060));
		    returnVal.put("d090", AppUtils.toDecimal(object.d090));
		    returnVal.put("d120", AppUtils.toDecimal(object.d120));
		    returnVal.put("d150", AppUtils.toDecimal(object.d150));
		    returnVal.put("d180", AppUtils.toDecimal(object.d180));
		    returnVal.put("dover", AppUtils.toDecimal(object.dOver));
		    returnVal.put("subaccount", object.subAccount);
		    returnVal.put("sourcebranch", object.sourceBranch);
		    returnVal.put("trandate", object.tranDate);
		    returnVal.put("doctype", object.docType);
		    returnVal.put("docno", object.docNo);
		    returnVal.put("reference", object.reference);
		    returnVal.put("txtp", object.txTp);
		    returnVal.put("details", object.details);
		    returnVal.put("drcr", object.drCr);
		    returnVal.put("vatcode", object.vatCode);
		    returnVal.put("basedoctype", object.baseDocType);
		    returnVal.put("basedocno", object.baseDocNo);
		    returnVal.put("basedocdate", object.baseDocDate);
		    returnVal.put("termcode", object.termCode);
		    returnVal.put("paymentdue", object.paymentDue);
		    returnVal.put("paymentmethod", object.paymentMethod);
		    returnVal.put("paymentref", object.paymentRef);
		    returnVal.put("paymentstatus", object.paymentStatus);
		    returnVal.put("previouspost", object.previousPost);
		    returnVal.put("targetdoctype", object.targetDocType);
		    returnVal.put("targetdocno", object.targetDocNo);
		    returnVal.put("paymentdate", object.paymentDate);
		    returnVal.put("notepad", object.notepad);
		    returnVal.put("paymentbank", object.paymentBank);
		    returnVal.put("postingdate", object.postingDate);
		    returnVal.put("productiondate", object.productionDate);
		    returnVal.put("reasoncode", object.reasonCode);
		    returnVal.put("allocno", object.allocNo);
		    returnVal.put("rebateno", object.rebateNo);
		    returnVal.put("gltrace", object.gltrace);
		    returnVal.put("txno", object.txNo);
		    // rebateperc is put as held, unlike the money values that follow, so its form matches
		    // the field's own type.
		    returnVal.put("rebateperc", object.rebatePerc);
		    returnVal.put("amount", AppUtils.toDecimal(object.amount));
		    returnVal.put("vatamount", AppUtils.toDecimal(object.vatAmount));
		    returnVal.put("vatrate", AppUtils.toDecimal(object.vatRate));
		    returnVal.put("balance", AppUtils.toDecimal(object.balance));
		    returnVal.put("discount", AppUtils.toDecimal(object.discount));
		    returnVal.put("discvatrate", AppUtils.toDecimal(object.discVatRate));
		    returnVal.put("discvatamount", AppUtils.toDecimal(object.discVatAmount));
		    returnVal.put("paidamount", AppUtils.toDecimal(object.paidAmount));
		    // grvdate and grvno close the object; they appear only in this creditor form and not
		    // in debtorTransactionToJson.
		    returnVal.put("grvdate", object.grvDate);
		    returnVal.put("grvno", object.grvNo);
		}

		return returnVal;
	}
	
	/**
	 * Unlike most converters here, it has no null guard: a null record throws NullPointerException
	 * at the first put, and it never returns null. Keys and fields differ in several places, among
	 * them cell to cellphone, vat to vatindicator, grvVat to grvvatind, supplierAccount to
	 * suppacc, creditLimit to crlimit and ordersEMail to ordersemail. No value passes through
	 * AppUtils.toDecimal, so balance and the factor and formula fields keep the field's own type.
	 */
	public static JSONObject accountToJson(final CrdMaster object) throws JSONException {

		final JSONObject returnVal = new JSONObject();
		returnVal.put("account", object.account);
		returnVal.put("name", object.name);
		returnVal.put("telephone", object.telephone);
		returnVal.put("busaddress1", object.busAddress1);
		returnVal.put("busaddress2", object.busAddress2);
		returnVal.put("busaddress3", object.busAddress3);
		returnVal.put("busaddress4", object.busAddress4);
		returnVal.put("buspostcode", object.busPostCode);
		returnVal.put("cellphone", object.cell);
		returnVal.put("email", object.email);
		returnVal.put("contact", object.contact);
		returnVal.put("accounttype", object.accountType);
		returnVal.put("vatindicator", object.vat);
		returnVal.put("status", object.status);
		returnVal.put("createdate", object.createDate);
		returnVal.put("createtime", object.createTime);
		returnVal.put("createuser", object.createUser);
		returnVal.put("createmacid", object.createMacId);
		returnVal.put("dtodate", object.dtoDate);
		returnVal.put("dtotime", object.dtoTime);
		returnVal.put("dtouser", object.dtoUser);
		returnVal.put("dtomacid", object.dtoMacId);
		returnVal.put("vatnumber", object.vatNumber);
		returnVal.put("currency", object.currency);
		// balance is put as held here, while accountTransactionToJson sends its balance through
		// AppUtils.toDecimal.
		returnVal.put("balance", object.balance);
		returnVal.put("fax", object.fax);
		returnVal.put("bankname", object.bankName);
		returnVal.put("bankbranchname", object.bankBranchName);
		returnVal.put("bankbranchcode", object.bankBranchCode);
		returnVal.put("bankaccno", object.bankAccNo);
		returnVal.put("bankaccname", object.bankAccName);
		returnVal.put("grvdoctype", object.grvDocType);
		returnVal.put("grvcredpost", object.grvCredPost);
		returnVal.put("grvvatind", object.grvVat);
		returnVal.put("grvvatcalc", object.grvVatCalc);
		returnVal.put("grvautoglog", object.grvAutoGLog);
		returnVal.put("grvprocess", object.grvProcess);
		returnVal.put("notepad", object.notepad);
		returnVal.put("genesis_api_shopcode", object.genesisApiShopCode);
		returnVal.put("genesis_api_client", object.genesisApiClient);
		returnVal.put("genesis_api_co", object.genesisApiCo);
		returnVal.put("genesis_api_branch", object.genesisApiBranch);
		returnVal.put("suppacc", object.supplierAccount);
		returnVal.put("category", object.category);
		returnVal.put("trade", object.trade);
		returnVal.put("paymthd", object.payMthd);
		returnVal.put("commsmthd", object.commsMthd);
		returnVal.put("termcode", object.termCode);
		returnVal.put("termfromvalue", object.termFromValue);
		returnVal.put("termfromtype", object.termFromType);
		returnVal.put("termfrom", object.termFrom);
		returnVal.put("crlimit", object.creditLimit);
		returnVal.put("monthend", object.monthEnd);
		returnVal.put("termdiscount", object.termDiscount);
		returnVal.put("buyer", object.buyer);
		returnVal.put("allowreturns", object.allowReturns);
		returnVal.put("crossorder", object.crossOrder);
		returnVal.put("ordercalender", object.orderCalendar);
		returnVal.put("deliverycalender", object.deliveryCalendar);
		returnVal.put("purcardrule", object.purCardRule);
		returnVal.put("coregno", object.coRegNo);
		returnVal.put("avgstkbulk", object.avgStkBulk);
		returnVal.put("avgstkreplenish", object.avgStkReplenish);
		returnVal.put("buffer", object.buffer);
		returnVal.put("leadtime", object.leadTime);
		returnVal.put("minimumfactor", object.minimumFactor);
		returnVal.put("maximumfactor", object.maximumFactor);
		returnVal.put("salesmonths", object.salesMonths);
		returnVal.put("bulkformula", object.bulkFormula);
		returnVal.put("replenishformula", object.replenishFormula);
		returnVal.put("perioddays", object.periodDays);
		returnVal.put("periods", object.periods);
		returnVal.put("periodorder", object.periodOrder);
		returnVal.put("periodavgcalcind", object.periodAvgCalcInd);
		returnVal.put("allowbackorders", object.allowBackOrders);
		returnVal.put("ordersemail", object.ordersEMail);
		returnVal.put("transporter", object.transporter);
		returnVal.put("beeexpdate", object.beeExpDate);
		returnVal.put("beescore", object.beeScore);
		returnVal.put("bee", object.bee);
		returnVal.put("holdingaccount", object.holdingAccount);
		returnVal.put("xpcvendorcode", object.xpcVendorCode);
		returnVal.put("buygroupaccno", object.buyGroupAccNo);
		returnVal.put("ordermandatory", object.orderMandatory);
		returnVal.put("bcpriceincr", object.bcPriceIncr);
		returnVal.put("bcadjfactor", object.bcAdjFactor);
		returnVal.put("bcadjfrom", object.bcAdjFrom);
		returnVal.put("bcadjto", object.bcAdjTo);
		returnVal.put("contradebaccount", object.contraDebAccount);
		returnVal.put("dcsupplier", object.dcSupplier);
		returnVal.put("destco", object.destCo);
		returnVal.put("destbranch", object.destBranch);
		returnVal.put("debaccount", object.debAccount);
		returnVal.put("crdselitems", object.crdSelItems);
		returnVal.put("billtoaccount", object.billToAccount);
		returnVal.put("partialorders", object.partialOrders);
		returnVal.put("glno", object.glNo);
		return returnVal;
	}
	
	/**
	 * Null gives null. Only altcode comes from a field of the same name; the other keys are filled
	 * from AccountRecord fields with different names: name fills co, code fills branch,
	 * description fills stockcode, notes fills linkcode and reference fills description1. If the
	 * code that fills AccountRecord changes which field holds which value, this mapping has to
	 * change with it.
	 */
	public static JSONObject altCodeToJson(final AccountRecord object) throws JSONException {
		JSONObject returnVal = null;
		if(object!=null){
		returnVal = new JSONObject();
		returnVal.put("co", object.name);
		returnVal.put("branch", object.code);
		returnVal.put("altcode", object.altcode);
		returnVal.put("stockcode", object.description);
		returnVal.put("linkcode", object.notes);
		returnVal.put("description1", object.reference);
		}

		return returnVal;
	}
    
	/**
	 * Null gives null. Text and amounts before and after a change go under separate key pairs:
	 * oldValue and newValue feed oldtext and newtext, while amountBefore and amountAfter feed
	 * oldvalue and newvalue, so the key oldvalue holds the amount and not the oldValue field.
	 * module goes under modcode, programCode under formcode, itemCode under fieldname and remarks
	 * under fielddesc.
	 */
	public static JSONObject auditLogToJson(final AuditEntry object) throws JSONException {
		JSONObject returnVal = null;
		if(object!=null){
		returnVal = new JSONObject();
		returnVal.put("co", object.company);
		returnVal.put("branch", object.branch);
		returnVal.put("modcode", object.module);
		returnVal.put("formcode", object.programCode);
		returnVal.put("account", object.account);
		returnVal.put("stockcode", object.stockCode);
		returnVal.put("linkcode", object.linkCode);
		returnVal.put("description1", object.description);
		returnVal.put("fieldname", object.itemCode);
		returnVal.put("fielddesc", object.remarks);
		returnVal.put("oldtext", object.oldValue);
		returnVal.put("newtext", object.newValue);
		returnVal.put("oldvalue", object.amountBefore);
		returnVal.put("newvalue", object.amountAfter);
		returnVal.put("dtodate", object.dtodate);
		returnVal.put("dtotime", object.dtotime);
		returnVal.put("dtouser", object.dtoUser);
		returnVal.put("dtomacid", object.dtomacid);
		}

		return returnVal;
	}
	
	/**
	 * Null gives null. The SettingsSummary fields name, value, label, owner, group and note fill
	 * co, branch, barcode, stockcode, linkcode and description1 in that order, so a search for a
	 * key name finds a differently named field.
	 */
	public static JSONObject barcodeToJson(final SettingsSummary object) throws JSONException {
		JSONObject returnVal = null;
		if(object!=null){
		returnVal = new JSONObject();
		returnVal.put("co", object.name);
		returnVal.put("branch", object.value);
		returnVal.put("barcode", object.label);
		returnVal.put("stockcode", object.owner);
		returnVal.put("linkcode", object.group);
		returnVal.put("description1", object.note);
		}

		return returnVal;
	}

	/**
	 * No null guard, so a null Branch throws NullPointerException. Most keys carry a br prefix the
	 * fields lack (address1 to brbusaddress1, phone to brtel, regNo to brregno, vatNo to brvatno),
	 * and code and companyCode fill branch and co. longitude and latitude go in as held, with no
	 * conversion.
	 */
	public static JSONObject branchToJson(final Branch object) throws JSONException {

		final JSONObject returnVal = new JSONObject();
		returnVal.put("branch", object.code);
		returnVal.put("co", object.companyCode);
		returnVal.put("brname", object.name);
		returnVal.put("shortname", object.shortName);
		returnVal.put("brbusaddress1", object.address1);
		returnVal.put("brbusaddress2", object.address2);
		returnVal.put("brbusaddress3", object.address3);
		returnVal.put("brbusaddress4", object.address4);
		returnVal.put("brtel", object.phone);
		returnVal.put("brfax", object.brfax);
		returnVal.put("bremail", object.email);
		returnVal.put("brwebsite", object.brwebsite);
		returnVal.put("brbankname", object.brbankname);
		returnVal.put("brbranchname", object.brbranchname);
		returnVal.put("brbranchcode", object.brbranchcode);
		returnVal.put("braccno", object.braccno);
		returnVal.put("braccname", object.braccname);
		returnVal.put("brregno", object.regNo);
		returnVal.put("brvatno", object.vatNo);
		returnVal.put("longitude", object.longitude);
		returnVal.put("latitude", object.latitude);
		returnVal.put("genchatco", object.genChatCode);
		return returnVal;
	}

	/**
	 * Throws NullPointerException for a null entry. privateFlag is written under the key private,
	 * createdBy under createuser, and moduleCode and accountCode under modcode and account.
	 */
	public static JSONObject calendarTaskToJson(final DiaryEntry object) throws JSONException {

		final JSONObject returnVal = new JSONObject();
		returnVal.put("co", object.company);
		returnVal.put("branch", object.branch);
		returnVal.put("modcode", object.moduleCode);
		returnVal.put("usercode", object.userCode);
		returnVal.put("account", object.accountCode);
		returnVal.put("title", object.title);
		returnVal.put("entrydate", object.entryDate);
		returnVal.put("duedate", object.dueDate);
		returnVal.put("completedate", object.completeDate);
		returnVal.put("private", object.privateFlag);
		returnVal.put("notepad", object.notepad);
		returnVal.put("createuser", object.createdBy);
		return returnVal;
	}

	/**
	 * Null gives null; every value is put as the CageItem field holds it, with company filling co.
	 */
	public static JSONObject cageStockToJson(final CageItem object) throws JSONException {
		JSONObject returnVal = null;
		if(object!=null){
		returnVal = new JSONObject();
		returnVal.put("co", object.company);
		returnVal.put("branch", object.branch);
		returnVal.put("description1", object.description);
		returnVal.put("stockcode", object.stockCode);
		returnVal.put("cagecode", object.cageCode);
		returnVal.put("linkcode", object.linkCode);
		returnVal.put("dtodate", object.dtoDate);
		returnVal.put("dtotime", object.dtoTime);
		returnVal.put("dtouser", object.dtoUser);
		returnVal.put("dtomacid", object.dtoMacId);
		}
		
		return returnVal;
	}

	/**
	 * No null guard. Shares the stamp keys dtodate, dtotime, dtouser and dtomacid with
	 * cageStockToJson, and netprinter and cagetype come straight from the fields.
	 */
	public static JSONObject cageToJson(final Cage object) throws JSONException {

		final JSONObject returnVal = new JSONObject();
		returnVal.put("co", object.company);
		returnVal.put("branch", object.branch);
		returnVal.put("description", object.description);
		returnVal.put("cagetype", object.cageType);
		returnVal.put("cagecode", object.cageCode);
		returnVal.put("netprinter", object.netPrinter);
		returnVal.put("dtodate", object.dtoDate);
		returnVal.put("dtotime", object.dtoTime);
		returnVal.put("dtouser", object.dtoUser);
		returnVal.put("dtomacid", object.dtoMacId);
		return returnVal;
	}

	/**
	 * No null guard. amount and vatamount are put as held, not through AppUtils.toDecimal as in
	 * accountTransactionToJson. transactionType goes to txtp, glAccountNo to glacno, and
	 * companyCode and branchCode to co and branch.
	 */
	public static JSONObject cashPayoutToJson(final POSPayout object) throws JSONException {

		final JSONObject returnVal = new JSONObject();
		returnVal.put("co", object.companyCode);
		returnVal.put("branch", object.branchCode);
		returnVal.put("txtp", object.transactionType);
		returnVal.put("docno", object.docNo);
		returnVal.put("tillno", object.tillNo);
		returnVal.put("payoutcode", object.payoutCode);
		returnVal.put("paydate", object.payDate);
		returnVal.put("paytime", object.payTime);
		returnVal.put("payee", object.payee);
		returnVal.put("details", object.details);
		returnVal.put("reference", object.reference);
		returnVal.put("supervisor", object.supervisor);
		returnVal.put("amount", object.amount);
		returnVal.put("vatamount", object.vatAmount);
		returnVal.put("glacno", object.glAccountNo);
		returnVal.put("sapglacno", object.sapGlAccountNo);
		returnVal.put("grvno", object.grvNo);
		returnVal.put("cashupno", object.cashUpNo);
		returnVal.put("dtodate", object.dtoDate);
		returnVal.put("dtotime", object.dtoTime);
		returnVal.put("dtouser", object.dtoUser);
		returnVal.put("dtomacid", object.dtoMacId);
		return returnVal;
	}
    
	/**
	 * Null gives null. All cost, sell and total figures, percoftotal and the two override costs
	 * included, are written as held with no AppUtils.toDecimal call.
	 */
	public static JSONObject comboLineToJson(final ServiceDetails object) throws JSONException {
		JSONObject returnVal = null;
		if(object!=null){
		returnVal = new JSONObject();
		returnVal.put("co", object.company);
		returnVal.put("branch", object.branch);
		returnVal.put("combono", object.comboNo);
		returnVal.put("variantcode", object.variantCode);
		returnVal.put("stockcode", object.stockCode);
		returnVal.put("linkcode", object.linkCode);
		returnVal.put("description", object.description);
		returnVal.put("quantity", object.quantity);
		returnVal.put("costexcl", object.costExcl);
		returnVal.put("costincl", object.costIncl);
		returnVal.put("totcostexcl", object.totCostExcl);
		returnVal.put("totcostincl", object.totCostIncl);
		returnVal.put("percoftotal", object.percOfTotal);
		returnVal.put("sellexcl", object.sellExcl);
		returnVal.put("sellincl", object.sellIncl);
		returnVal.put("totalexcl", object.totalExcl);
		returnVal.put("totalincl", object.totalIncl);
		returnVal.put("defsellexcl", object.defSellExcl);
		returnVal.put("defsellincl", object.defSellIncl);
		returnVal.put("costoverride", object.costOverride);
		returnVal.put("overcostexcl", object.overCostExcl);
		returnVal.put("overcostincl", object.overCostIncl);
		returnVal.put("dtodate", object.dtoDate);
		returnVal.put("dtotime", object.dtoTime);
		returnVal.put("dtouser", object.dtoUser);
		returnVal.put("dtomacid", object.dtoMacId);
		}

		return returnVal;
	}
	
	/**
	 * No null guard. Carries header-level cost and sell figures under the same key names
	 * comboLineToJson uses for each line (costexcl, sellexcl, defsellexcl and their incl forms),
	 * all as held.
	 */
	public static JSONObject comboToJson(final ComboHeader object) throws JSONException {

		final JSONObject returnVal = new JSONObject();
		returnVal.put("co", object.company);
		returnVal.put("branch", object.branch);
		returnVal.put("combono", object.comboNo);
		returnVal.put("description", object.description);
		returnVal.put("fromdate", object.fromDate);
		returnVal.put("todate", object.toDate);
		returnVal.put("maxcust", object.maxCust);
		returnVal.put("status", object.status);
		returnVal.put("costoverride", object.costOverride);
		returnVal.put("promocolour", object.promoColour);
		returnVal.put("beesind", object.beesInd);
		returnVal.put("sellexcl", object.sellExcl);
		returnVal.put("sellincl", object.sellIncl);
		returnVal.put("costexcl", object.costExcl);
		returnVal.put("costincl", object.costIncl);
		returnVal.put("defsellexcl", object.defSellExcl);
		returnVal.put("defsellincl", object.defSellIncl);
		returnVal.put("dtodate", object.dtoDate);
		returnVal.put("dtotime", object.dtoTime);
		returnVal.put("dtouser", object.dtoUser);
		returnVal.put("dtomacid", object.dtoMacId);
		return returnVal;
	}

	/**
	 * Null gives null. coin_count is filled from the amount field through AppUtils.toDecimal, the
	 * only converted value here; the other coin keys keep their field names, underscores included.
	 */
	public static JSONObject coinCountToJson(final CashUpCoin object) throws JSONException {
		JSONObject returnVal = null;
		if(object!=null){
		returnVal = new JSONObject();
		returnVal.put("co", object.company);
		returnVal.put("branch", object.branch);
		returnVal.put("tillno", object.tillno);
		returnVal.put("cashupdate", object.cashupdate);
		returnVal.put("coin_code", object.coin_code);
		returnVal.put("coin_description", object.coin_description);
		returnVal.put("coin_count", AppUtils.toDecimal(object.amount));
		returnVal.put("cashupno", object.cashupno);
		}

		return returnVal;
	}
	
	/**
	 * No null guard. txType is written as txtp, unAlloc as unalloc, retnDocNo as retndocno,
	 * creditLimit as crlimit and chequeLimit as cheqlimit; openToBuy, totalUsed and the other
	 * limits are put as held.
	 */
	public static JSONObject creditAuthorisationToJson(final CreditAccount object) throws JSONException {

		final JSONObject returnVal = new JSONObject();
		returnVal.put("co", object.company);
		returnVal.put("branch", object.branch);
		returnVal.put("account", object.account);
		returnVal.put("trandate", object.tranDate);
		returnVal.put("authno", object.authNo);
		returnVal.put("name", object.name);
		returnVal.put("hqauthno", object.hqAuthNo);
		returnVal.put("status", object.status);
		returnVal.put("txtp", object.txType);
		returnVal.put("unalloc", object.unAlloc);
		returnVal.put("retndocno", object.retnDocNo);
		returnVal.put("otp", object.otp);
		returnVal.put("dtodate", object.dtoDate);
		returnVal.put("dtotime", object.dtoTime);
		returnVal.put("dtouser", object.dtoUser);
		returnVal.put("dtomacid", object.dtoMacId);
		returnVal.put("crlimit", object.creditLimit);
		returnVal.put("balance", object.balance);
		returnVal.put("opentobuy", object.openToBuy);
		returnVal.put("cheqlimit", object.chequeLimit);
		returnVal.put("cheques", object.cheques);
		returnVal.put("pdc", object.pdc);
		returnVal.put("totalused", object.totalUsed);
		return returnVal;
	}

	/**
	 * Null gives null. Writes two sets of eight buckets, d-prefixed from dCurr to dOver and
	 * b-prefixed from bCurr to bOver, all as held, unlike accountTransactionToJson which converts
	 * its d-prefixed values. creditorBalanceToJson and customerAgeingToJson at the end of the
	 * class forward here, so a change here affects all three names.
	 */
	public static JSONObject creditorAgeingToJson(final CrdBalance object) throws JSONException {
		JSONObject returnVal = null;
		if(object!=null){
		returnVal = new JSONObject();
		returnVal.put("co", object.company);
		returnVal.put("branch", object.branch);
		returnVal.put("account", object.account);
		returnVal.put("deliverybalance", object.deliveryBalance);
		returnVal.put("dtodate", object.dtoDate);
		returnVal.put("dtotime", object.dtoTime);
		returnVal.put("dtouser", object.dtoUser);
		returnVal.put("dtomacid", object.dtoMacId);
		returnVal.put("ap", object.ap);
		returnVal.put("dcurr", object.dCurr);
		returnVal.put("d030", object.d030);
		returnVal.put("d060", object.d060);
		returnVal.put("d090", object.d090);
		returnVal.put("d120", object.d120);
		returnVal.put("d150", object.d150);
		returnVal.put("d180", object.d180);
		returnVal.put("dover", object.dOver);
		returnVal.put("pdc", object.pdc);
		// The b-prefixed set mirrors the d-prefixed one key for key: bcurr, then b030 to b180,
		// then bover.
		returnVal.put("bcurr", object.bCurr);
		returnVal.put("b030", object.b030);
		returnVal.put("b060", object.b060);
		returnVal.put("b090", object.b090);
		returnVal.put("b120", object.b120);
		returnVal.put("b150", object.b150);
		returnVal.put("b180", object.b180);
		returnVal.put("bover", object.bOver);
		}

		return returnVal;
	}
	
	/**
	 * Null gives null. Same bucket layout as creditorAgeingToJson, with debtortype where the
	 * creditor form writes deliverybalance, and co read from a field named co rather than company.
	 */
	public static JSONObject debtorAgeingToJson(final DebBalance object) throws JSONException {
		JSONObject returnVal = null;
		if(object!=null){
		returnVal = new JSONObject();
		returnVal.put("co", object.co);
		returnVal.put("branch", object.branch);
		returnVal.put("account", object.account);
		returnVal.put("debtortype", object.debtorType);
		returnVal.put("dtodate", object.dtoDate);
		returnVal.put("dtotime", object.dtoTime);
		returnVal.put("dtouser", object.dtoUser);
		returnVal.put("dtomacid", object.dtoMacId);
		returnVal.put("ap", object.ap);
		returnVal.put("dcurr", object.dCurr);
		returnVal.put("d030", object.d030);
		returnVal.put("d060", object.d060);
		returnVal.put("d090", object.d090);
		returnVal.put("d120", object.d120);
		returnVal.put("d150", object.d150);
		returnVal.put("d180", object.d180);
		returnVal.put("dover", object.dOver);
		returnVal.put("pdc", object.pdc);
		returnVal.put("bcurr", object.bCurr);
		returnVal.put("b030", object.b030);
		returnVal.put("b060", object.b060);
		returnVal.put("b090", object.b090);
		returnVal.put("b120", object.b120);
		returnVal.put("b150", object.b150);
		returnVal.put("b180", object.b180);
		returnVal.put("bover", object.bOver);
		}

		return returnVal;
	}

	/**
	 * Null gives null. Every value is put as held. The phone and fax numbers keep their code and
	 * number pairs (restelcode1 with restelphone1, bizfaxcode1 with bizfax), and the mail, sms and
	 * other message preference flags each go under their own key.
	 */
	public static JSONObject debtorContactToJson(final DebContact object) throws JSONException {
		JSONObject returnVal = null;
		if(object!=null){
		returnVal = new JSONObject();
		returnVal.put("co", object.co);
		returnVal.put("branch", object.branch);
		returnVal.put("account", object.account);
		returnVal.put("debtortype", object.debtorType);
		returnVal.put("title", object.title);
		returnVal.put("name", object.name);
		returnVal.put("surname", object.surname);
		returnVal.put("birthday", object.birthday);
		returnVal.put("designation", object.designation);
		returnVal.put("restelcode1", object.resTelCode1);
		returnVal.put("restelphone1", object.resTelPhone1);
		returnVal.put("restelcode2", object.resTelCode2);
		returnVal.put("restelphone2", object.resTelPhone2);
		returnVal.put("biztelcode1", object.bizTelCode1);
		returnVal.put("biztelphone1", object.bizTelPhone1);
		returnVal.put("cellphone", object.cellPhone);
		returnVal.put("bizfaxcode1", object.bizFaxCode1);
		returnVal.put("bizfax", object.bizFax);
		returnVal.put("department", object.department);
		returnVal.put("email", object.email);
		returnVal.put("website", object.website);
		returnVal.put("telphone", object.telPhone);
		returnVal.put("fax", object.fax);
		returnVal.put("mailstmt", object.mailStmt);
		returnVal.put("mailinv", object.mailInv);
		returnVal.put("mailotp", object.mailOtp);
		returnVal.put("smsotp", object.smsOtp);
		returnVal.put("status", object.status);
		returnVal.put("prtyseq", object.prtySeq);
		returnVal.put("smstxans", object.smsTxans);
		returnVal.put("smsmarketing", object.smsMarketing);
		returnVal.put("whatsappstmt", object.whatsAppStmt);
		returnVal.put("whatsapptxans", object.whatsAppTxans);
		returnVal.put("whatsappotp", object.whatsAppOtp);
		returnVal.put("whatsappmarketing", object.whatsAppMarketing);
		returnVal.put("dtodate", object.dtoDate);
		returnVal.put("dtotime", object.dtoTime);
		returnVal.put("dtouser", object.dtoUser);
		returnVal.put("dtomacid", object.dtoMacId);
		}

		return returnVal;
	}
    
	/**
	 * No null guard. Address and contact fields are renamed on the way out: addressLine1 to
	 * addressLine4 feed busaddress1 to busaddress4, postCode feeds buspostcode, contactName
	 * contact, vatCode vatindicator, priceCategory pricecat, allowPromoFlag allowpromo and
	 * costPlusPercent costplus. balance, tempcrlimit and creditlimit are put as held, with no
	 * AppUtils.toDecimal call.
	 */
	public static JSONObject debtorToJson(final Debtor object) throws JSONException {

		final JSONObject returnVal = new JSONObject();
		returnVal.put("account", object.account);
		returnVal.put("name", object.name);
		returnVal.put("debtortype", object.debtorType);
		returnVal.put("tradename", object.tradeName);
		returnVal.put("telephone", object.telephone);
		returnVal.put("busaddress1", object.addressLine1);
		returnVal.put("busaddress2", object.addressLine2);
		returnVal.put("busaddress3", object.addressLine3);
		returnVal.put("busaddress4", object.addressLine4);
		returnVal.put("buspostcode", object.postCode);
		returnVal.put("cellphone", object.cellphone);
		returnVal.put("email", object.email);
		returnVal.put("contact", object.contactName);
		returnVal.put("accounttype", object.accountType);
		returnVal.put("saletype", object.saleType);
		returnVal.put("vatindicator", object.vatCode);
		returnVal.put("interest", object.interest);
		returnVal.put("status", object.status);
		returnVal.put("limitchk", object.limitChk);
		returnVal.put("termcode", object.termCode);
		returnVal.put("salesrep", object.salesRep);
		returnVal.put("category2", object.category2);
		returnVal.put("pricecat", object.priceCategory);
		returnVal.put("costpluscode", object.costPlusCode);
		returnVal.put("allowpromo", object.allowPromoFlag);
		returnVal.put("sellpluspromo", object.sellPlusPromo);
		returnVal.put("sellminuspromo", object.sellMinusPromo);
		returnVal.put("deptprice", object.deptPrice);
		returnVal.put("lastprice", object.lastPrice);
		returnVal.put("altcode", object.altCode);
		returnVal.put("createdate", object.createDate);
		returnVal.put("createtime", object.createTime);
		returnVal.put("createuser", object.createUser);
		returnVal.put("createmacid", object.createMacId);
		returnVal.put("dtodate", object.dtoDate);
		returnVal.put("dtotime", object.dtoTime);
		returnVal.put("dtouser", object.dtoUser);
		returnVal.put("dtomacid", object.dtoMacId);
		returnVal.put("vatnumber", object.vatNumber);
		returnVal.put("bpnumber", object.bpNumber);
		returnVal.put("legalname", object.legalName);
		returnVal.put("beesind", object.beesFlag);
		returnVal.put("grouptype", object.groupType);
		returnVal.put("paymthd", object.payMthd);
		returnVal.put("currency", object.currency);
		returnVal.put("category", object.category);
		returnVal.put("groupcode", object.groupCode);
		returnVal.put("defbranch", object.defBranch);
		returnVal.put("mailind", object.mailInd);
		returnVal.put("smsind", object.smsInd);
		returnVal.put("stokvelind", object.stokvelInd);
		returnVal.put("coregno", object.coRegNo);
		returnVal.put("ecommind", object.eCommInd);
		returnVal.put("cgslimit", object.cgsLimit);
		returnVal.put("sellminus", object.sellMinus);
		returnVal.put("sellplus", object.sellPlus);
		returnVal.put("costplusf", object.costPlusF);
		returnVal.put("costplus", object.costPlusPercent);
		returnVal.put("balance", object.balance);
		returnVal.put("tempcrlimit", object.tempCrLimit);
		returnVal.put("creditlimit", object.creditLimit);
		returnVal.put("genesis_api_shopcode", object.genesisApiShopCode);
		returnVal.put("genesis_api_client", object.genesisApiClient);
		returnVal.put("genesis_api_co", object.genesisApiCo);
		returnVal.put("genesis_api_branch", object.genesisApiBranch);
		returnVal.put("preauthind", object.preAuthInd);
		returnVal.put("ecommpswd", object.eCommPswd);
		returnVal.put("stokvelpswd", object.stokvelPswd);
		returnVal.put("beesaccountid", object.beesAccountId);
		returnVal.put("crmaccno", object.crmAccNo);
		returnVal.put("longitude", object.longitude);
		returnVal.put("latitude", object.latitude);
		returnVal.put("licenseexpdate", object.licenseExpDate);
		returnVal.put("licenseno", object.licenseNo);
		returnVal.put("licensedescription", object.licenseDescription);
		returnVal.put("licensetype", object.licenseType);
		returnVal.put("licenseexpaction", object.licenseExpAction);
		returnVal.put("channel", object.channel);
		returnVal.put("hasemptiesloan", object.hasEmptiesLoan);
		returnVal.put("pickupallowed", object.pickupAllowed);
		return returnVal;
	}
    
	/**
	 * Null gives null. Pick-up and delivery coordinates and addresses use underscore keys
	 * (pick_longitude, delivery_address), unlike most keys in this class; param1 to param5 pass
	 * through in order and dto goes under a single key.
	 */
	public static JSONObject deliveryTaskToJson(final DocDeliveryTask object) throws JSONException {
		JSONObject returnVal = null;
		if(object!=null){
		returnVal = new JSONObject();
		returnVal.put("co", object.company);
		returnVal.put("branch", object.branch);
		returnVal.put("txtp", object.txType);
		returnVal.put("docno", object.docNo);
		returnVal.put("apitype", object.apiType);
		returnVal.put("tasktype", object.taskType);
		returnVal.put("taskid", object.taskId);
		returnVal.put("status", object.status);
		returnVal.put("status_msg", object.statusMsg);
		returnVal.put("param1", object.param1);
		returnVal.put("param2", object.param2);
		returnVal.put("param3", object.param3);
		returnVal.put("param4", object.param4);
		returnVal.put("param5", object.param5);
		returnVal.put("sheetno", object.sheetNo);
		returnVal.put("tracking_link", object.trackingLink);
		returnVal.put("waybillnumber", object.waybillNumber);
		returnVal.put("duedate", object.dueDate);
		returnVal.put("duetime", object.dueTime);
		returnVal.put("pick_longitude", object.pickLongitude);
		returnVal.put("pick_latitude", object.pickLatitude);
		returnVal.put("pick_address", object.pickAddress);
		returnVal.put("delivery_longitude", object.deliveryLongitude);
		returnVal.put("delivery_latitude", object.deliveryLatitude);
		returnVal.put("delivery_address", object.deliveryAddress);
		returnVal.put("review_rate", object.reviewRate);
		returnVal.put("review_comments", object.reviewComments);
		returnVal.put("createdate", object.createDate);
		returnVal.put("createtime", object.createTime);
		returnVal.put("createuser", object.createUser);
		returnVal.put("dto", object.dto);
		}

		return returnVal;
	}

	/**
	 * No null guard. Quantities, prices, totals, costs and currency figures pass through
	 * AppUtils.toDecimal; line numbers, unit and box counts, split codes, ids and status go in as
	 * held. Several keys are renamed from their fields: docDate to trandate, location to wh,
	 * itemType to stocktype, linePrice to linetotalexcl, lineAmount to linetotalincl, lineCost to
	 * totalcostexcl, lineMargin to profit, linkedQty to linkqty, period to ap and vipPoints to
	 * loyaltypnts.
	 */
	public static JSONObject documentLineToJson(final OrderDetail object) throws JSONException {
		new JSONObject();
		final JSONObject returnVal = new JSONObject();
		returnVal.put("co", object.company);
		returnVal.put("branch", object.branch);
		returnVal.put("txtp", object.txType);
		returnVal.put("tillno", object.tillNo);
		returnVal.put("docno", object.docNo);
		returnVal.put("account", object.account);
		returnVal.put("trandate", object.docDate);
		returnVal.put("drcr", object.drcr);
		returnVal.put("fabricitem", object.fabricitem);
		returnVal.put("dispatchitem", object.dispatchitem);
		returnVal.put("basepricecode", object.basepricecode);
		returnVal.put("stockcode", object.stockCode);
		returnVal.put("linkcode", object.linkcode);
		returnVal.put("description1", object.description1);
		returnVal.put("description2", object.description2);
		returnVal.put("discounttype", object.discounttype);
		returnVal.put("vatcode", object.vatcode);
		returnVal.put("vatindicator", object.vatindicator);
		returnVal.put("wh", object.location);
		returnVal.put("salesrep", object.salesrep);
		returnVal.put("dept", object.dept);
		returnVal.put("subdept", object.subdept);
		returnVal.put("stocktype", object.itemType);
		returnVal.put("text1", object.text1);
		returnVal.put("text2", object.text2);
		returnVal.put("pricecode", object.priceCode);
		returnVal.put("promotion", object.promotion);
		returnVal.put("promotiontype", object.promotiontype);
		returnVal.put("promotioncode", object.promotioncode);
		returnVal.put("authorisecode", object.authorisecode);
		returnVal.put("packsize", object.packSize);
		returnVal.put("serialtrack", object.serialtrack);
		returnVal.put("tilesize", object.tilesize);
		returnVal.put("tilegrade", object.tilegrade);
		returnVal.put("freelineind", object.freelineind);
		returnVal.put("creditnotereason", object.creditnotereason);
		returnVal.put("barcode", object.barcode);
		returnVal.put("eoddate", object.eoddate);
		returnVal.put("supervisor", object.supervisor);
		returnVal.put("sapdocno", object.sapdocno);
		returnVal.put("supervisor2", object.supervisor2);
		returnVal.put("variant", object.variant);
		returnVal.put("sourcebranch", object.sourceBranch);
		returnVal.put("basepricecode", object.basepricecode);
		returnVal.put("pricechange", object.pricechange);
		returnVal.put("salegroup", object.salegroup);
		returnVal.put("dispatchbranch", object.dispatchbranch);
		returnVal.put("sizeitem", object.sizeitem);
		returnVal.put("sizecode", object.sizecode);
		returnVal.put("fabricitem", object.fabricitem);
		returnVal.put("delmthd", object.delmthd);
		returnVal.put("ccycode", object.ccycode);
		returnVal.put("ccyratedate", object.ccyratedate);
		returnVal.put("text3", object.text3);
		returnVal.put("text4", object.text4);
		returnVal.put("importtxtp", object.importtxtp);
		returnVal.put("importdocno", object.importdocno);
		returnVal.put("linenotes", object.linenotes);
		returnVal.put("dispatchitem", object.dispatchitem);
		returnVal.put("porequest", object.porequest);
		// poreqqty opens the converted block; from here to the sallydisc pair every amount passes
		// through AppUtils.toDecimal.
		returnVal.put("poreqqty", AppUtils.toDecimal(object.poreqqty));
		returnVal.put("quantity", AppUtils.toDecimal(object.quantity));
		returnVal.put("price", AppUtils.toDecimal(object.price));
		returnVal.put("priceexcl", AppUtils.toDecimal(object.priceexcl));
		returnVal.put("priceincl", AppUtils.toDecimal(object.priceincl));
		returnVal.put("discountvalue", AppUtils.toDecimal(object.discountvalue));
		returnVal.put("linediscount", AppUtils.toDecimal(object.lineDiscount));
		returnVal.put("linevat", AppUtils.toDecimal(object.lineVat));
		returnVal.put("linetotal", AppUtils.toDecimal(object.linetotal));
		returnVal.put("linetotalexcl", AppUtils.toDecimal(object.linePrice));
		returnVal.put("linetotalincl", AppUtils.toDecimal(object.lineAmount));
		returnVal.put("linkqty", AppUtils.toDecimal(object.linkedQty));
		returnVal.put("vatrate", AppUtils.toDecimal(object.vatrate));
		returnVal.put("costexcl", AppUtils.toDecimal(object.costexcl));
		returnVal.put("costincl", AppUtils.toDecimal(object.costincl));
		returnVal.put("totalcostexcl", AppUtils.toDecimal(object.lineCost));
		returnVal.put("totalcostincl", AppUtils.toDecimal(object.totalcostincl));
		returnVal.put("profit", AppUtils.toDecimal(object.lineMargin));
		returnVal.put("weight", AppUtils.toDecimal(object.weight));
		returnVal.put("oldprice", AppUtils.toDecimal(object.oldprice));
		returnVal.put("sqmbox", AppUtils.toDecimal(object.sqmbox));
		returnVal.put("cases", AppUtils.toDecimal(object.cases));
		returnVal.put("palettes", AppUtils.toDecimal(object.palettes));
		returnVal.put("dispatchqty", AppUtils.toDecimal(object.dispatchqty));
		returnVal.put("dispatchreturns", AppUtils.toDecimal(object.dispatchreturns));
		returnVal.put("dispatchbalance", AppUtils.toDecimal(object.dispatchbalance));
		returnVal.put("rebamnt", AppUtils.toDecimal(object.rebamnt));
		returnVal.put("qtyinvoice", AppUtils.toDecimal(object.qtyinvoice));
		returnVal.put("qtyreturned", AppUtils.toDecimal(object.qtyreturned));
		returnVal.put("qtybalance", AppUtils.toDecimal(object.qtybalance));
		returnVal.put("basedocamnt", AppUtils.toDecimal(object.basedocamnt));
		returnVal.put("basedocbal", AppUtils.toDecimal(object.basedocbal));
		returnVal.put("basepayamnt", AppUtils.toDecimal(object.basepayamnt));
		returnVal.put("basepaydisc", AppUtils.toDecimal(object.basepaydisc));
		returnVal.put("dimensions", AppUtils.toDecimal(object.dimensions));
		returnVal.put("totaldiscount", AppUtils.toDecimal(object.totaldiscount));
		returnVal.put("finaltotal", AppUtils.toDecimal(object.finaltotal));
		returnVal.put("manprofit", AppUtils.toDecimal(object.manprofit));
		returnVal.put("mandiscount", AppUtils.toDecimal(object.mandiscount));
		returnVal.put("manvat", AppUtils.toDecimal(object.manvat));
		returnVal.put("mantotal", AppUtils.toDecimal(object.mantotal));
		returnVal.put("onhand", AppUtils.toDecimal(object.onhand));
		returnVal.put("avgweeksale", AppUtils.toDecimal(object.avgweeksale));
		returnVal.put("avgcostexcl", AppUtils.toDecimal(object.avgcostexcl));
		returnVal.put("avgcostincl", AppUtils.toDecimal(object.avgcostincl));
		returnVal.put("rebavgamnt", AppUtils.toDecimal(object.rebavgamnt));
		returnVal.put("baseprice", AppUtils.toDecimal(object.baseprice));
		returnVal.put("manqty", AppUtils.toDecimal(object.manqty));
		returnVal.put("manprice", AppUtils.toDecimal(object.manprice));
		returnVal.put("pickqty", AppUtils.toDecimal(object.pickQty));
		returnVal.put("ccyrate", AppUtils.toDecimal(object.ccyrate));
		returnVal.put("ccypriceexcl", AppUtils.toDecimal(object.ccypriceexcl));
		returnVal.put("ccypriceincl", AppUtils.toDecimal(object.ccypriceincl));
		returnVal.put("ccytotalexcl", AppUtils.toDecimal(object.ccytotalexcl));
		returnVal.put("ccytotalincl", AppUtils.toDecimal(object.ccytotalincl));
		returnVal.put("ccytax", AppUtils.toDecimal(object.ccytax));
		returnVal.put("sallydiscexcl", AppUtils.toDecimal(object.sallydiscexcl));
		returnVal.put("sallydiscincl", AppUtils.toDecimal(object.sallydiscincl));
		// From lineno on, the values are counters and codes put as held, apart from the two split
		// prices at the end.
		returnVal.put("lineno", object.lineNo);
		returnVal.put("units", object.units);
		returnVal.put("ap", object.period);
		returnVal.put("serialcount", object.serialcount);
		returnVal.put("noofbox", object.noofbox);
		returnVal.put("baseline", object.baseline);
		returnVal.put("dispatchbox", object.dispatchbox);
		returnVal.put("splitcode", object.splitcode);
		returnVal.put("splitqty", object.splitqty);
		returnVal.put("splitunits", object.splitunits);
		returnVal.put("loyaltypnts", object.vipPoints);
		returnVal.put("pickbox", object.pickbox);
		returnVal.put("importrecid", object.importrecid);
		returnVal.put("dispatchid", object.dispatchid);
		returnVal.put("poreqno", object.poreqno);
		returnVal.put("status", object.status);
		// baseref and basetype are always sent as empty strings; this method reads no record field
		// for them.
		returnVal.put("baseref", "");
		returnVal.put("basetype", "");
		returnVal.put("splitpriceexcl", AppUtils.toDecimal(object.splitpriceexcl));
		returnVal.put("splitpriceincl", AppUtils.toDecimal(object.splitpriceincl));
		return returnVal;
	}
    
	/**
	 * No null guard. The document totals, suggested and tally figures and the currency amounts
	 * pass through AppUtils.toDecimal; ap, extendeddays, detaillines, wh, grvno and ordcardno are
	 * put as held. Apart from company filling co, keys match their fields in lower case.
	 */
	public static JSONObject purchaseOrderToJson(final PurchaseOrder object) throws JSONException {

		final JSONObject returnVal = new JSONObject();
		returnVal.put("co", object.company);
		returnVal.put("branch", object.branch);
		returnVal.put("reference", object.reference);
		returnVal.put("orderno", object.orderNo);
		returnVal.put("orderdate", object.orderDate);
		returnVal.put("account", object.account);
		returnVal.put("subaccount", object.subaccount);
		returnVal.put("deliverydate", object.deliverydate);
		returnVal.put("deliverytime", object.deliverytime);
		returnVal.put("name", object.name);
		returnVal.put("address1", object.address1);
		returnVal.put("address2", object.address2);
		returnVal.put("address3", object.address3);
		returnVal.put("address4", object.address4);
		returnVal.put("postalcode", object.postalcode);
		returnVal.put("telephone", object.telephone);
		returnVal.put("fax", object.fax);
		returnVal.put("email", object.email);
		returnVal.put("contact", object.contact);
		returnVal.put("buyer", object.buyer);
		returnVal.put("termcode", object.termcode);
		returnVal.put("vatindicator", object.vatindicator);
		returnVal.put("status", object.status);
		returnVal.put("notes", object.notes);
		returnVal.put("commmethod", object.commmethod);
		returnVal.put("approved", object.approved);
		returnVal.put("approvedate", object.approvedate);
		returnVal.put("paymentdate", object.paymentdate);
		returnVal.put("dueoverride", object.dueoverride);
		returnVal.put("extendedterms", object.extendedterms);
		returnVal.put("extendeddate", object.extendeddate);
		returnVal.put("destco", object.destco);
		returnVal.put("debaccount", object.debaccount);
		returnVal.put("destbranch", object.destbranch);
		returnVal.put("indicators", object.indicators);
		returnVal.put("basetype", object.baseType);
		returnVal.put("baseref", object.baseRef);
		returnVal.put("suppacc", object.suppacc);
		returnVal.put("version", object.version);
		returnVal.put("approveduser", object.approveduser);
		returnVal.put("debrefaccount", object.debrefaccount);
		returnVal.put("purcardrule", object.purcardrule);
		returnVal.put("ccycode", object.ccycode);
		returnVal.put("ccyratedate", object.ccyratedate);
		returnVal.put("totalcases", AppUtils.toDecimal(object.totalcases));
		returnVal.put("totalpallettes", AppUtils.toDecimal(object.totalpallettes));
		returnVal.put("totalweight", AppUtils.toDecimal(object.totalweight));
		returnVal.put("totaldiscount", AppUtils.toDecimal(object.totaldiscount));
		returnVal.put("totaldimension", AppUtils.toDecimal(object.totaldimension));
		returnVal.put("totalvat", AppUtils.toDecimal(object.totalvat));
		returnVal.put("totalexcl", AppUtils.toDecimal(object.totalexcl));
		returnVal.put("totalincl", AppUtils.toDecimal(object.totalIncl));
		returnVal.put("suggordexcl", AppUtils.toDecimal(object.suggordexcl));
		returnVal.put("suggordincl", AppUtils.toDecimal(object.suggordincl));
		returnVal.put("doctallyexcl", AppUtils.toDecimal(object.doctallyexcl));
		returnVal.put("doctallyincl", AppUtils.toDecimal(object.doctallyincl));
		returnVal.put("ccyrate", AppUtils.toDecimal(object.ccyrate));
		returnVal.put("ccytotalincl", AppUtils.toDecimal(object.ccytotalincl));
		returnVal.put("ccytotalvat", AppUtils.toDecimal(object.ccytotalvat));
		returnVal.put("ccytotalexcl", AppUtils.toDecimal(object.ccytotalexcl));
		returnVal.put("ap", object.ap);
		returnVal.put("extendeddays", object.extendeddays);
		returnVal.put("detaillines", object.detaillines);
		returnVal.put("wh", object.wh);
		returnVal.put("grvno", object.grvno);
		returnVal.put("ordcardno", object.ordcardno);
		return returnVal;
	}
    
	/**
	 * No null guard. Eight keys, each filled from the UserProfile field of the same lower-case
	 * name, except company, which fills co.
	 */
	public static JSONObject employeeToJson(final UserProfile object) throws JSONException {

		final JSONObject returnVal = new JSONObject();
		returnVal.put("co", object.company);
		returnVal.put("branch", object.branch);
		returnVal.put("emplno", object.emplno);
		returnVal.put("emplname", object.emplname);
		returnVal.put("defusergroup", object.defusergroup);
		returnVal.put("idnumber", object.idnumber);
		returnVal.put("bioid", object.bioid);
		returnVal.put("status", object.status);
		return returnVal;
	}
	
	/**
	 * Null gives null. ItemKey fields feed keys with other names: code fills co, title acctype,
	 * version glaccno, owner allowjnls, category allowvat, region vatcode, notes controlacc and
	 * status groupdescription. description fills both glcategory and description, so those two
	 * keys always carry the same value.
	 */
	public static JSONObject glAccountToJson(final ItemKey object) throws JSONException {
		JSONObject returnVal = null;
		if(object!=null){
		returnVal = new JSONObject();
		returnVal.put("co", object.code);
		returnVal.put("acctype", object.title);
		returnVal.put("glcategory", object.description);
		returnVal.put("description", object.description);
		returnVal.put("glaccno", object.version);
		returnVal.put("allowjnls", object.owner);
		returnVal.put("allowvat", object.category);
		returnVal.put("vatcode", object.region);
		returnVal.put("controlacc", object.notes);
		returnVal.put("groupdescription", object.status);
		}

		return returnVal;
	}
	
	/**
	 * Null gives null. Every value, debit, credit, amount and vatamount included, is put as held.
	 * glTxanToJson forwards here under another name.
	 */
	public static JSONObject glTransactionToJson(final GlTransaction object) throws JSONException {
		JSONObject returnVal = null;
		if(object!=null){
		returnVal = new JSONObject();
		returnVal.put("co", object.company);
		returnVal.put("glaccno", object.glaccno);
		returnVal.put("glsubaccno", object.glsubaccno);
		returnVal.put("gltrace", object.gltrace);
		returnVal.put("ap", object.ap);
		returnVal.put("trandate", object.trandate);
		returnVal.put("txtp", object.txtp);
		returnVal.put("details", object.details);
		returnVal.put("debit", object.debit);
		returnVal.put("credit", object.credit);
		returnVal.put("amount", object.amount);
		returnVal.put("drcr", object.drcr);
		returnVal.put("sourcebranch", object.sourcebranch);
		returnVal.put("remarks", object.remarks);
		returnVal.put("account", object.account);
		returnVal.put("docno", object.docno);
		returnVal.put("ref1", object.ref1);
		returnVal.put("ref2", object.ref2);
		returnVal.put("ref3", object.ref3);
		returnVal.put("doctxtp", object.doctxtp);
		returnVal.put("costcenter", object.costcenter);
		returnVal.put("reversal", object.reversal);
		returnVal.put("recon", object.recon);
		returnVal.put("recondate", object.recondate);
		returnVal.put("postingdate", object.postingdate);
		returnVal.put("vatcode", object.vatcode);
		returnVal.put("vatamount", object.vatamount);
		returnVal.put("dtodate", object.dtodate);
		returnVal.put("dtotime", object.dtotime);
		returnVal.put("dtouser", object.dtouser);
		returnVal.put("dtomacid", object.dtomacid);
		}

		return returnVal;
	}
    
	/**
	 * Null gives null. Two different account fields land under near-identical keys: glAccountNo
	 * under glacno and glAccNo under glaccno, with glSubAccNo under glsubaccno, so edits must keep
	 * the two apart. Discount, price and currency amounts pass through AppUtils.toDecimal, and
	 * long field names such as discountMethod, receivedPrice and currencyRate are shortened to
	 * discmethod, recvprice and ccyrate.
	 */
	public static JSONObject grvDiscountToJson(final GrvDiscount object) throws JSONException {
		JSONObject returnVal = null;
		if(object!=null){
		returnVal = new JSONObject();
		returnVal.put("co", object.companyCode);
		returnVal.put("branch", object.branchCode);
		returnVal.put("txtp", object.transactionType);
		returnVal.put("grvno", object.grvNo);
		returnVal.put("account", object.account);
		returnVal.put("stockcode", object.stockCode);
		returnVal.put("linkcode", object.linkCode);
		returnVal.put("lineno", object.lineNumber);
		returnVal.put("seqno", object.sequenceNumber);
		returnVal.put("description", object.description);
		returnVal.put("discmethod", object.discountMethod);
		returnVal.put("disctype", object.discountType);
		returnVal.put("discvalue", AppUtils.toDecimal(object.discountValue));
		returnVal.put("discount", AppUtils.toDecimal(object.discount));
		returnVal.put("recvprice", AppUtils.toDecimal(object.receivedPrice));
		returnVal.put("costed", object.costed);
		returnVal.put("glacno", object.glAccountNo);
		returnVal.put("code", object.code);
		returnVal.put("discountvat", AppUtils.toDecimal(object.discountVat));
		returnVal.put("discountincl", AppUtils.toDecimal(object.discountIncl));
		returnVal.put("glaccno", object.glAccNo);
		returnVal.put("glsubaccno", object.glSubAccNo);
		returnVal.put("discountexcl", AppUtils.toDecimal(object.discountExcl));
		returnVal.put("ccycode", object.currencyCode);
		returnVal.put("ccyratedate", object.currencyRateDate);
		returnVal.put("ccyrate", AppUtils.toDecimal(object.currencyRate));
		returnVal.put("ccytotal", AppUtils.toDecimal(object.currencyTotal));
		}

		return returnVal;
	}

	/**
	 * Null gives null. The document-level counterpart of grvDiscountToJson: the same keys without
	 * stockcode, linkcode, lineno and recvprice, read from lower-case fields, with glacno and
	 * glaccno again filled from two separate fields.
	 */
	public static JSONObject grvDocDiscountToJson(final GrvHeaderDiscount object) throws JSONException {
		JSONObject returnVal = null;
		if(object!=null){
		returnVal = new JSONObject();
		returnVal.put("co", object.company);
		returnVal.put("branch", object.branch);
		returnVal.put("txtp", object.txtp);
		returnVal.put("grvno", object.grvno);
		returnVal.put("account", object.account);
		returnVal.put("seqno", object.seqno);
		returnVal.put("description", object.description);
		returnVal.put("discmethod", object.discmethod);
		returnVal.put("disctype", object.disctype);
		returnVal.put("discvalue", AppUtils.toDecimal(object.discvalue));
		returnVal.put("discount", AppUtils.toDecimal(object.discount));
		returnVal.put("costed", object.costed);
		returnVal.put("glacno", object.glacno);
		returnVal.put("code", object.code);
		returnVal.put("discountvat", AppUtils.toDecimal(object.discountvat));
		returnVal.put("discountincl", AppUtils.toDecimal(object.discountincl));
		returnVal.put("glaccno", object.glaccno);
		returnVal.put("glsubaccno", object.glsubaccno);
		returnVal.put("discountexcl", AppUtils.toDecimal(object.discountexcl));
		returnVal.put("ccycode", object.ccycode);
		returnVal.put("ccyratedate", object.ccyratedate);
		returnVal.put("ccyrate", AppUtils.toDecimal(object.ccyrate));
		returnVal.put("ccytotal", AppUtils.toDecimal(object.ccytotal));
		}

		return returnVal;
	}

	/**
	 * No null guard. The document, grv, invoice, tally, returns and tonnage totals and the rate
	 * pass through AppUtils.toDecimal; dates, users, ap, orderno, detaillines and flags go in as
	 * held. transactionType fills txtp and warehouse fills wh.
	 */
	public static JSONObject grvHeaderToJson(final GrvHead object) throws JSONException {

		final JSONObject returnVal = new JSONObject();
		returnVal.put("co", object.company);
		returnVal.put("branch", object.branch);
		returnVal.put("txtp", object.transactionType);
		returnVal.put("docno", object.docNo);
		returnVal.put("grvno", object.grvNo);
		returnVal.put("account", object.account);
		returnVal.put("name", object.name);
		returnVal.put("grvdate", object.grvDate);
		returnVal.put("docdate", object.docDate);
		returnVal.put("doctype", object.docType);
		returnVal.put("docreference", object.docReference);
		returnVal.put("authuser", object.authUser);
		returnVal.put("authdate", object.authDate);
		returnVal.put("authtime", object.authTime);
		returnVal.put("authmacid", object.authMacId);
		returnVal.put("postdate", object.postDate);
		returnVal.put("duedate", object.dueDate);
		returnVal.put("invdate", object.invDate);
		returnVal.put("driver", object.driver);
		returnVal.put("truckregno", object.truckRegNo);
		returnVal.put("currency", object.currency);
		returnVal.put("taxindicator", object.taxIndicator);
		returnVal.put("creditorpost", object.creditorPost);
		returnVal.put("doctotalincl", AppUtils.toDecimal(object.docTotalIncl));
		returnVal.put("doctotalexcl", AppUtils.toDecimal(object.docTotalExcl));
		returnVal.put("doctax", AppUtils.toDecimal(object.docTax));
		returnVal.put("grvtotalexcl", AppUtils.toDecimal(object.grvTotalExcl));
		returnVal.put("grvtotalincl", AppUtils.toDecimal(object.grvTotalIncl));
		returnVal.put("grvtax", AppUtils.toDecimal(object.grvTax));
		returnVal.put("grvdiscount", AppUtils.toDecimal(object.grvDiscount));
		returnVal.put("rate", AppUtils.toDecimal(object.rate));
		returnVal.put("invtotal", AppUtils.toDecimal(object.invTotal));
		returnVal.put("invtax", AppUtils.toDecimal(object.invTax));
		returnVal.put("grvtallyexcl", AppUtils.toDecimal(object.grvTallyExcl));
		returnVal.put("grvtallyincl", AppUtils.toDecimal(object.grvTallyIncl));
		returnVal.put("grvreturnsexcl", AppUtils.toDecimal(object.grvReturnsExcl));
		returnVal.put("grvreturnsvat", AppUtils.toDecimal(object.grvReturnsVat));
		returnVal.put("tonnage", AppUtils.toDecimal(object.tonnage));
		returnVal.put("tonnagerebexcl", AppUtils.toDecimal(object.tonnageRebExcl));
		returnVal.put("tonnagerebincl", AppUtils.toDecimal(object.tonnageRebIncl));
		returnVal.put("ap", object.ap);
		returnVal.put("orderno", object.orderNo);
		returnVal.put("detaillines", object.detailLines);
		returnVal.put("wh", object.warehouse);
		returnVal.put("grvstatus", object.grvStatus);
		returnVal.put("freestockgrv", object.freeStockGrv);
		returnVal.put("createuser", object.createuser);
		returnVal.put("createdate", object.createdate);
		returnVal.put("createtime", object.createtime);
		returnVal.put("createmacid", object.createmacid);
		returnVal.put("subaccount", object.subaccount);
		returnVal.put("interco", object.interco);
		returnVal.put("version", object.version);
		returnVal.put("sapdocno", object.sapdocno);
		return returnVal;
	}

	/**
	 * Null gives null. Received, ordered and invoiced quantities and prices, tallies, rebates and
	 * weights pass through AppUtils.toDecimal, while units, line numbers, case counts, decimal
	 * settings and order links are put as held. warehouse fills wh, companyCode co and branchCode
	 * branch.
	 */
	public static JSONObject grvLineDetailToJson(final RecordData object) throws JSONException {
		JSONObject returnVal = null;
		if(object!=null){
		returnVal = new JSONObject();
		returnVal.put("co", object.companyCode);
		returnVal.put("co", object.companyCode);
		returnVal.put("branch", object.branchCode);
		returnVal.put("txtp", object.transactionType);
		returnVal.put("grvno", object.grvNo);
		returnVal.put("account", object.account);
		returnVal.put("stockcode", object.stockCode);
		returnVal.put("linkcode", object.linkCode);
		returnVal.put("description1", object.description1);
		returnVal.put("description2", object.description2);
		returnVal.put("stocktype", object.stockType);
		returnVal.put("wh", object.warehouse);
		returnVal.put("recvtaxcode", object.recvTaxCode);
		returnVal.put("packsize", object.packSize);
		returnVal.put("suppcode", object.suppCode);
		returnVal.put("barcode", object.barcode);
		returnVal.put("foreignccy", object.foreignCcy);
		returnVal.put("inputrtotal", object.inputRTotal);
		returnVal.put("inputitotal", object.inputITotal);
		returnVal.put("basetype", object.baseType);
		returnVal.put("baseref", object.baseRef);
		returnVal.put("grvdate", object.grvDate);
		returnVal.put("taxindicator", object.taxIndicator);
		returnVal.put("returnline", object.returnLine);
		returnVal.put("serialtrack", object.serialTrack);
		returnVal.put("virtualcard", object.virtualCard);
		returnVal.put("scaleitem", object.scaleItem);
		returnVal.put("scaletype", object.scaleType);
		returnVal.put("status", object.status);
		returnVal.put("returnreason", object.returnReason);
		returnVal.put("tileitem", object.tileItem);
		returnVal.put("tilebatchtrack", object.tileBatchTrack);
		returnVal.put("sizeitem", object.sizeItem);
		returnVal.put("recvqty", AppUtils.toDecimal(object.recvQty));
		returnVal.put("recvfreeqty", AppUtils.toDecimal(object.recvFreeQty));
		returnVal.put("recvprice", AppUtils.toDecimal(object.recvPrice));
		returnVal.put("recvdiscount", AppUtils.toDecimal(object.recvDiscount));
		returnVal.put("recvtotal", AppUtils.toDecimal(object.recvTotal));
		returnVal.put("recvtax", AppUtils.toDecimal(object.recvTax));
		returnVal.put("recvnetunit", AppUtils.toDecimal(object.recvNetUnit));
		returnVal.put("recvnnet", AppUtils.toDecimal(object.recvNNet));
		returnVal.put("taxrate", AppUtils.toDecimal(object.taxRate));
		returnVal.put("units", object.units);
		returnVal.put("recvtotalincl", AppUtils.toDecimal(object.recvTotalIncl));
		returnVal.put("recvdoccharges", AppUtils.toDecimal(object.recvDocCharges));
		returnVal.put("recvdocdisc", AppUtils.toDecimal(object.recvDocDisc));
		returnVal.put("orderqty", AppUtils.toDecimal(object.orderQty));
		returnVal.put("orderfreeqty", AppUtils.toDecimal(object.orderFreeQty));
		returnVal.put("orderprice", AppUtils.toDecimal(object.orderPrice));
		returnVal.put("invqty", AppUtils.toDecimal(object.invQty));
		returnVal.put("invfreeqty", AppUtils.toDecimal(object.invFreeQty));
		returnVal.put("invprice", AppUtils.toDecimal(object.invPrice));
		returnVal.put("invtotal", AppUtils.toDecimal(object.invTotal));
		returnVal.put("invdiscount", AppUtils.toDecimal(object.invDiscount));
		returnVal.put("invtax", AppUtils.toDecimal(object.invTax));
		returnVal.put("sqmbox", AppUtils.toDecimal(object.sqmBox));
		returnVal.put("cases", AppUtils.toDecimal(object.cases));
		returnVal.put("rate", AppUtils.toDecimal(object.rate));
		returnVal.put("rebatecost", AppUtils.toDecimal(object.rebateCost));
		returnVal.put("rebatencost", AppUtils.toDecimal(object.rebateNCost));
		returnVal.put("linkqty", AppUtils.toDecimal(object.linkQty));
		returnVal.put("linkcodenetcost", AppUtils.toDecimal(object.linkCodeNetCost));
		returnVal.put("invlinkqty", AppUtils.toDecimal(object.invLinkQty));
		returnVal.put("recvfreelinkqty", AppUtils.toDecimal(object.recvFreeLinkQty));
		returnVal.put("invfreelinkqty", AppUtils.toDecimal(object.invFreeLinkQty));
		returnVal.put("doccharges", AppUtils.toDecimal(object.docCharges));
		returnVal.put("docdiscounts", AppUtils.toDecimal(object.docDiscounts));
		returnVal.put("doctallyexcl", AppUtils.toDecimal(object.docTallyExcl));
		returnVal.put("doctallyincl", AppUtils.toDecimal(object.docTallyIncl));
		returnVal.put("linetallyexcl", AppUtils.toDecimal(object.lineTallyExcl));
		returnVal.put("linetallyincl", AppUtils.toDecimal(object.lineTallyIncl));
		returnVal.put("tonnagerebcosted", AppUtils.toDecimal(object.tonnageRebCosted));
		returnVal.put("tonnagerebnoncosted", AppUtils.toDecimal(object.tonnageRebNonCosted));
		returnVal.put("invweight", AppUtils.toDecimal(object.invWeight));
		returnVal.put("recvweight", AppUtils.toDecimal(object.recvWeight));
		returnVal.put("ap", object.ap);
		returnVal.put("baseline", object.baseLine);
		returnVal.put("lineno", object.lineNo);
		returnVal.put("invcases", object.invCases);
		returnVal.put("recvcases", object.recvCases);
		returnVal.put("qtydecimal", object.qtyDecimal);
		returnVal.put("costdecimal", object.costDecimal);
		returnVal.put("orderno", object.orderNo);
		returnVal.put("orderlineno", object.orderLineNo);
		returnVal.put("orderlinerecid", object.orderLineRecId);
		returnVal.put("subaccount", object.subaccount);
		returnVal.put("dtodate", object.dtodate);
		returnVal.put("dtotime", object.dtotime);
		returnVal.put("dtouser", object.dtouser);
		returnVal.put("dtomacid", object.dtomacid);
		// The invccy and recvccy price, discount, total and tax values are put as held, not
		// through AppUtils.toDecimal like the amounts before them.
		returnVal.put("invccyprice", object.invccyprice);
		returnVal.put("invccydiscount", object.invccydiscount);
		returnVal.put("invccytotalexcl", object.invccytotalexcl);
		returnVal.put("invccytax", object.invccytax);
		returnVal.put("invccytotalincl", object.invccytotalincl);
		returnVal.put("recvccyprice", object.recvccyprice);
		returnVal.put("recvccydiscount", object.recvccydiscount);
		returnVal.put("recvccytotalexcl", object.recvccytotalexcl);
		returnVal.put("recvccytax", object.recvccytax);
		returnVal.put("recvccytotalincl", object.recvccytotalincl);
		}

		return returnVal;
	}

	/**
	 * Null gives null. Carries the on-hand, cost, received and new value figures; every number
	 * except units and costdecimal passes through AppUtils.toDecimal, and keys match their
	 * lower-case fields apart from company filling co.
	 */
	public static JSONObject grvLineToJson(final SalesRecord object) throws JSONException {
		JSONObject returnVal = null;
		if(object!=null){
		returnVal = new JSONObject();
		returnVal.put("co", object.company);
		returnVal.put("branch", object.branch);
		returnVal.put("txtp", object.txtp);
		returnVal.put("grvno", object.grvno);
		returnVal.put("account", object.account);
		returnVal.put("subaccount", object.subaccount);
		returnVal.put("stockcode", object.stockcode);
		returnVal.put("linkcode", object.linkcode);
		returnVal.put("description1", object.description1);
		returnVal.put("units", object.units);
		returnVal.put("costdecimal", object.costdecimal);
		returnVal.put("onhand", AppUtils.toDecimal(object.onhand));
		returnVal.put("lastcostexcl", AppUtils.toDecimal(object.lastcostexcl));
		returnVal.put("lastcostincl", AppUtils.toDecimal(object.lastcostincl));
		returnVal.put("avgcostexcl", AppUtils.toDecimal(object.avgcostexcl));
		returnVal.put("avgcostincl", AppUtils.toDecimal(object.avgcostincl));
		returnVal.put("buycostexcl", AppUtils.toDecimal(object.buycostexcl));
		returnVal.put("buycostincl", AppUtils.toDecimal(object.buycostincl));
		returnVal.put("rebateavgexcl", AppUtils.toDecimal(object.rebateavgexcl));
		returnVal.put("rebatelastexcl", AppUtils.toDecimal(object.rebatelastexcl));
		returnVal.put("recvqty", AppUtils.toDecimal(object.recvqty));
		returnVal.put("recvfreeqty", AppUtils.toDecimal(object.recvfreeqty));
		returnVal.put("recvunitqty", AppUtils.toDecimal(object.recvunitqty));
		returnVal.put("recvunitfreeqty", AppUtils.toDecimal(object.recvunitfreeqty));
		returnVal.put("recvcostexcl", AppUtils.toDecimal(object.recvcostexcl));
		returnVal.put("recvrebamnt", AppUtils.toDecimal(object.recvrebamnt));
		returnVal.put("recvunitcostex", AppUtils.toDecimal(object.recvunitcostex));
		returnVal.put("recvunitrebamnt", AppUtils.toDecimal(object.recvunitrebamnt));
		returnVal.put("recvtotalexcl", AppUtils.toDecimal(object.recvtotalexcl));
		returnVal.put("currstkvalue", AppUtils.toDecimal(object.currstkvalue));
		returnVal.put("currrebvalue", AppUtils.toDecimal(object.currrebvalue));
		returnVal.put("newonhand", AppUtils.toDecimal(object.newonhand));
		returnVal.put("newvalue", AppUtils.toDecimal(object.newvalue));
		returnVal.put("newrebvalue", AppUtils.toDecimal(object.newrebvalue));
		returnVal.put("newunitavgcost", AppUtils.toDecimal(object.newunitavgcost));
		returnVal.put("newunitrebamnt", AppUtils.toDecimal(object.newunitrebamnt));
		returnVal.put("costedrebate", AppUtils.toDecimal(object.costedrebate));
		returnVal.put("avgcostadjvalue", AppUtils.toDecimal(object.avgcostadjvalue));
		}

		return returnVal;
	}

	/**
	 * Null gives null. excl, incl, gp, mup and their old forms are put as held with no conversion,
	 * so their form follows the LocationRecord field types; freeitem, updatevariants and lineno
	 * are put as held too.
	 */
	public static JSONObject grvPriceToJson(final LocationRecord object) throws JSONException {
		JSONObject returnVal = null;
		if(object!=null){
		returnVal = new JSONObject();
		returnVal.put("co", object.company);
		returnVal.put("branch", object.branch);
		returnVal.put("txtp", object.txtp);
		returnVal.put("grvno", object.grvno);
		returnVal.put("account", object.account);
		returnVal.put("pricecode", object.pricecode);
		returnVal.put("stockcode", object.stockcode);
		returnVal.put("linkcode", object.linkcode);
		returnVal.put("description", object.description);
		returnVal.put("lineno", object.lineno);
		returnVal.put("freeitem", object.freeitem);
		returnVal.put("updatevariants", object.updatevariants);
		returnVal.put("excl", object.excl);
		returnVal.put("incl", object.incl);
		returnVal.put("gp", object.gp);
		returnVal.put("mup", object.mup);
		returnVal.put("oldexcl", object.oldexcl);
		returnVal.put("oldincl", object.oldincl);
		returnVal.put("oldmup", object.oldmup);
		returnVal.put("oldgp", object.oldgp);
		}

		return returnVal;
	}
    
	/**
	 * Null gives null. Writes one date, time, user and macid group for each stage the record
	 * carries: recv, print, recon, auth, post and scan. txType fills txtp and subAccount
	 * subaccount.
	 */
	public static JSONObject grvToJson(final GoodsReceipt object) throws JSONException {
		JSONObject returnVal = null;
		if(object!=null){
		returnVal = new JSONObject();
		returnVal.put("co", object.company);
		returnVal.put("branch", object.branch);
		returnVal.put("grvno", object.grvNo);
		returnVal.put("account", object.account);
		returnVal.put("subaccount", object.subAccount);
		returnVal.put("grvdate", object.grvDate);
		returnVal.put("doctype", object.docType);
		returnVal.put("recvdate", object.recvDate);
		returnVal.put("recvtime", object.recvTime);
		returnVal.put("recvuser", object.recvUser);
		returnVal.put("recvmacid", object.recvMacId);
		returnVal.put("printdate", object.printDate);
		returnVal.put("printtime", object.printTime);
		returnVal.put("printuser", object.printUser);
		returnVal.put("printmacid", object.printMacId);
		returnVal.put("recondate", object.reconDate);
		returnVal.put("recontime", object.reconTime);
		returnVal.put("reconuser", object.reconUser);
		returnVal.put("reconmacid", object.reconMacId);
		returnVal.put("authdate", object.authDate);
		returnVal.put("authtime", object.authTime);
		returnVal.put("authuser", object.authUser);
		returnVal.put("authmacid", object.authMacId);
		returnVal.put("postdate", object.postDate);
		returnVal.put("posttime", object.postTime);
		returnVal.put("postuser", object.postUser);
		returnVal.put("postmacid", object.postMacId);
		returnVal.put("grvtype", object.grvType);
		returnVal.put("txtp", object.txType);
		returnVal.put("scandate", object.scanDate);
		returnVal.put("scantime", object.scanTime);
		returnVal.put("scanuser", object.scanUser);
		returnVal.put("scanmacid", object.scanMacId);
		returnVal.put("transporter", object.transporter);
		}

		return returnVal;
	}

	/**
	 * No null guard. Only four keys, each from the ProfileInfo field of the same name.
	 */
	public static JSONObject importDocumentRefToJson(final ProfileInfo object) throws JSONException {

		final JSONObject returnVal = new JSONObject();
		returnVal.put("impdoctype", object.impdoctype);
		returnVal.put("impdocno", object.impdocno);
		returnVal.put("txtp", object.txtp);
		returnVal.put("docno", object.docno);
		return returnVal;
	}

	/**
	 * Null gives null. All values are put as held, retrycnt and the stored apirequest and
	 * apiresponse text included, so the whole stored request and response text goes into the
	 * object.
	 */
	public static JSONObject integrationRequestToJson(final SapTransaction object) throws JSONException {
		JSONObject returnVal = null;
		if(object!=null){
		returnVal = new JSONObject();
		returnVal.put("co", object.company);
		returnVal.put("branch", object.branch);
		returnVal.put("status", object.status);
		returnVal.put("txtp", object.txtp);
		returnVal.put("stockcode", object.stockcode);
		returnVal.put("linkcode", object.linkcode);
		returnVal.put("description1", object.description1);
		returnVal.put("pricecode", object.pricecode);
		returnVal.put("account", object.account);
		returnVal.put("subaccount", object.subaccount);
		returnVal.put("docno", object.docno);
		returnVal.put("text1", object.text1);
		returnVal.put("text2", object.text2);
		returnVal.put("text3", object.text3);
		returnVal.put("createdate", object.createdate);
		returnVal.put("createtime", object.createtime);
		returnVal.put("createuser", object.createuser);
		returnVal.put("createmacid", object.createmacid);
		returnVal.put("processdate", object.processdate);
		returnVal.put("processtime", object.processtime);
		returnVal.put("processuser", object.processuser);
		returnVal.put("processmacid", object.processmacid);
		returnVal.put("returnmsg", object.returnmsg);
		returnVal.put("sapretncode", object.sapretncode);
		returnVal.put("sapretnmsg", object.sapretnmsg);
		returnVal.put("sapkey", object.sapkey);
		returnVal.put("tillno", object.tillno);
		returnVal.put("retrycnt", object.retrycnt);
		returnVal.put("apirequest", object.apirequest);
		returnVal.put("apiresponse", object.apiresponse);
		}

		return returnVal;
	}

	/**
	 * Null gives null. Many keys differ from their fields: technicianId to techcode, jobDate and
	 * time to trandate and trantime, lineOfBusinessCode to lob, lineType to tasktype, billableFlag
	 * to travelbillable, mileage to startkm, odometerKm to totalkm, endLng and endLat to
	 * endlongitude and endlatitude, taxCode and vatPercent to vatcode and vatrate, startTime and
	 * endTime to travelstarttime and travelendtime, and customerCode to account, written last.
	 */
	public static JSONObject jobTaskToJson(final JobLine object) throws JSONException {
		JSONObject returnVal = null;
		if(object!=null){
		returnVal = new JSONObject();
		returnVal.put("co", object.companyCode);
		returnVal.put("branch", object.branchCode);
		returnVal.put("jobno", object.jobNumber);
		returnVal.put("taskid", object.taskId);
		returnVal.put("techcode", object.technicianId);
		returnVal.put("trandate", object.jobDate);
		returnVal.put("trantime", object.time);
		returnVal.put("billcode", object.billCode);
		returnVal.put("lob", object.lineOfBusinessCode);
		returnVal.put("linenumber", object.lineNumber);
		returnVal.put("stockcode", object.stockCode);
		returnVal.put("linkcode", object.linkCode);
		returnVal.put("description1", object.stockDescription);
		returnVal.put("description2", object.stockDescription2);
		returnVal.put("quantity", object.quantity);
		returnVal.put("priceexcl", object.exclAmount);
		returnVal.put("priceincl", object.inclAmount);
		returnVal.put("serialno", object.serialNo);
		returnVal.put("timebillable", object.billableTime);
		returnVal.put("timenonbillable", object.nonBillableTime);
		returnVal.put("timetotal", object.totalTime);
		returnVal.put("travelbillable", object.billableFlag);
		returnVal.put("notes", object.notes);
		returnVal.put("category", object.category);
		returnVal.put("projcode", object.projectCode);
		returnVal.put("mondaytaskid", object.mondayTaskId);
		returnVal.put("genchatticket", object.genChatTicket);
		returnVal.put("tasktype", object.lineType);
		returnVal.put("longitude", object.longitude);
		returnVal.put("latitude", object.latitude);
		returnVal.put("vehicleno", object.vehicleCode);
		returnVal.put("startlongitude", object.startLongitude);
		returnVal.put("startlatitude", object.startLatitude);
		returnVal.put("endlongitude", object.endLng);
		returnVal.put("endlatitude", object.endLat);
		returnVal.put("endaddress1", object.address1);
		returnVal.put("endaddress2", object.address2);
		returnVal.put("endaddress3", object.address3);
		returnVal.put("endaddress4", object.address4);
		returnVal.put("endpostcode", object.postalCode);
		// travel_rate, slahours_rate and slatrip_rate are the only underscore keys in this object;
		// the travel and sla figures are all put as held.
		returnVal.put("travel_rate", object.travelRate);
		returnVal.put("startkm", object.mileage);
		returnVal.put("endkm", object.endKm);
		returnVal.put("billablekm", object.billableKm);
		returnVal.put("totalkm", object.odometerKm);
		returnVal.put("customername", object.customerName);
		returnVal.put("vatcode", object.taxCode);
		returnVal.put("vatrate", object.vatPercent);
		returnVal.put("jobtype", object.jobType);
		returnVal.put("dtodate", object.dtoDate);
		returnVal.put("dtotime", object.dtoTime);
		returnVal.put("dtouser", object.dtoUser);
		returnVal.put("dtomacid", object.dtoMacId);
		returnVal.put("travelstarttime", object.startTime);
		returnVal.put("travelendtime", object.endTime);
		returnVal.put("roundtrip", object.roundTrip);
		returnVal.put("plannedtask", object.planned);
		// balanceHours and tripHours fill slahoursbal and slatripbal; slaHourRate and slaRate fill
		// the two rate keys, and slaFlag fills slaused.
		returnVal.put("slahoursbal", object.balanceHours);
		returnVal.put("slatripbal", object.tripHours);
		returnVal.put("slahours_rate", object.slaHourRate);
		returnVal.put("slatrip_rate", object.slaRate);
		returnVal.put("slaused", object.slaFlag);
		returnVal.put("account", object.customerCode);
		}

		return returnVal;
	}
    
	/**
	 * Null gives null. Seven keys: the job and tech codes, the coordinates as held, and dto under
	 * one key.
	 */
	public static JSONObject jobTechLocationToJson(final StoredRecord object) throws JSONException {
		JSONObject returnVal = null;
		if(object!=null){
		returnVal = new JSONObject();
		returnVal.put("co", object.company);
		returnVal.put("branch", object.branch);
		returnVal.put("jobno", object.jobno);
		returnVal.put("techcode", object.techcode);
		returnVal.put("longitude", object.longitude);
		returnVal.put("latitude", object.latitude);
		returnVal.put("dto", object.dto);
		}

		return returnVal;
	}

	/**
	 * Null gives null. companyCode, branchCode, jobNo and techCode fill co, branch, jobno and
	 * techcode, followed by the four stamp keys.
	 */
	public static JSONObject jobTechToJson(final JobTeam object) throws JSONException {
		JSONObject returnVal = null;
		if(object!=null){
		returnVal = new JSONObject();
		returnVal.put("co", object.companyCode);
		returnVal.put("branch", object.branchCode);
		returnVal.put("jobno", object.jobNo);
		returnVal.put("techcode", object.techCode);
		returnVal.put("dtodate", object.dtoDate);
		returnVal.put("dtotime", object.dtoTime);
		returnVal.put("dtouser", object.dtoUser);
		returnVal.put("dtomacid", object.dtoMacId);
		}

		return returnVal;
	}

	/**
	 * No null guard. Several keys take values from differently named fields: date and time fill
	 * datelogged and timelogged, status fills datestarted, startTime timestarted, endDate and
	 * endTime datecomplete and timecomplete, billableHours totalhours, jobNumber notes, lobDtoDate
	 * dtodate and slaBalance slahoursbal.
	 */
	public static JSONObject jobTimeToJson(final Job3 object) throws JSONException {

		final JSONObject returnVal = new JSONObject();
		returnVal.put("co", object.companyCode);
		returnVal.put("branch", object.branchCode);
		returnVal.put("jobno", object.jobId);
		returnVal.put("techcode", object.technicianCode);
		returnVal.put("billcode", object.billCode);
		returnVal.put("datelogged", object.date);
		returnVal.put("timelogged", object.time);
		returnVal.put("account", object.account);
		returnVal.put("server_recid", object.serverRecId);
		returnVal.put("name", object.customerName);
		returnVal.put("contact", object.contactName);
		returnVal.put("cellphone", object.contactPhone);
		returnVal.put("datestarted", object.status);
		returnVal.put("timestarted", object.startTime);
		returnVal.put("datecomplete", object.endDate);
		returnVal.put("timecomplete", object.endTime);
		returnVal.put("totalhours", object.billableHours);
		returnVal.put("hours", object.hours);
		returnVal.put("jobno", object.jobId);
		returnVal.put("ticketno", object.ticketNo);
		returnVal.put("lob", object.lobCode);
		returnVal.put("jobtype", object.jobType);
		returnVal.put("slaextras", object.slaExtras);
		returnVal.put("notes2", object.notes2);
		returnVal.put("notes", object.jobNumber);
		returnVal.put("category", object.categoryCode);
		returnVal.put("projcode", object.projectCode);
		returnVal.put("mondaytaskid", object.mondayTask);
		returnVal.put("genchatticket", object.genChatTicket);
		returnVal.put("dtodate", object.lobDtoDate);
		returnVal.put("dtotime", object.dtoTime);
		returnVal.put("dtouser", object.dtoUser);
		returnVal.put("dtomacid", object.dtoMacId);
		returnVal.put("slahoursbal", object.slaBalance);
		return returnVal;
	}

	/**
	 * No null guard. subject fills description, loggedDate and loggedTime fill datelogged and
	 * timelogged, scheduleFlag fills scheduleenabled, travelBillable fills traveljob and tripId
	 * fills triptaskid; the time figures are put as held.
	 */
	public static JSONObject jobToJson(final Job object) throws JSONException {

		final JSONObject returnVal = new JSONObject();
		returnVal.put("co", object.company);
		returnVal.put("branch", object.branch);
		returnVal.put("jobno", object.jobNo);
		returnVal.put("techcode", object.techCode);
		returnVal.put("description", object.subject);
		returnVal.put("notes", object.notes);
		returnVal.put("datelogged", object.loggedDate);
		returnVal.put("timelogged", object.loggedTime);
		returnVal.put("jobtype", object.jobType);
		returnVal.put("lob", object.lobCode);
		returnVal.put("logmethod", object.logMethod);
		returnVal.put("status", object.status);
		returnVal.put("priority", object.priority);
		returnVal.put("account", object.account);
		returnVal.put("name", object.customerName);
		returnVal.put("contact", object.contactName);
		returnVal.put("contactphone", object.contactPhone);
		returnVal.put("scheduledate", object.scheduleDate);
		returnVal.put("scheduletime", object.scheduleTime);
		returnVal.put("datecomplete", object.dateComplete);
		returnVal.put("timecomplete", object.timeComplete);
		returnVal.put("timebillable", object.timeBillable);
		returnVal.put("timenonbillable", object.timeNonBillable);
		returnVal.put("timetotal", object.timeTotal);
		returnVal.put("txtp", object.txtp);
		returnVal.put("docno", object.docNo);
		returnVal.put("reference", object.reference);
		returnVal.put("scheduleenabled", object.scheduleFlag);
		returnVal.put("category", object.category);
		returnVal.put("projcode", object.projectCode);
		returnVal.put("mondaytaskid", object.mondayTaskId);
		returnVal.put("genchatticket", object.genChatTicket);
		returnVal.put("traveljob", object.travelBillable);
		returnVal.put("triptaskid", object.tripId);
		returnVal.put("dtodate", object.dtoDate);
		returnVal.put("dtotime", object.dtoTime);
		returnVal.put("dtouser", object.dtoUser);
		returnVal.put("dtomacid", object.dtoMacId);
		return returnVal;
	}

	/**
	 * Null gives null. The same AppParam type feeds systemParameterToJson, which writes a smaller
	 * key set with issystem and without branch, usergroup and usercode. Here value goes under
	 * paramvalue and description under paramname.
	 */
	public static JSONObject parameterToJson(final AppParam object) throws JSONException {
		JSONObject returnVal = null;
		if(object!=null){
		returnVal = new JSONObject();
		returnVal.put("mod", object.moduleCode);
		returnVal.put("paramno", object.paramNo);
		returnVal.put("co", object.company);
		returnVal.put("branch", object.branch);
		returnVal.put("paramvalue", object.value);
		returnVal.put("paramname", object.description);
		returnVal.put("usergroup", object.userGroup);
		returnVal.put("usercode", object.userCode);
		}

		return returnVal;
	}
	
	/**
	 * Null gives null. contactName fills contactname and telephone fills the key telphone;
	 * contactToJson forwards here.
	 */
	public static JSONObject payableContactToJson(final CrdContact object) throws JSONException {
		JSONObject returnVal = null;
		if(object!=null){
		returnVal = new JSONObject();
		returnVal.put("co", object.company);
		returnVal.put("branch", object.branch);
		returnVal.put("account", object.account);
		returnVal.put("contactname", object.contactName);
		returnVal.put("designation", object.designation);
		returnVal.put("cellphone", object.cellPhone);
		returnVal.put("email", object.email);
		returnVal.put("telphone", object.telephone);
		returnVal.put("fax", object.fax);
		returnVal.put("dtodate", object.dtoDate);
		returnVal.put("dtotime", object.dtoTime);
		returnVal.put("dtouser", object.dtoUser);
		returnVal.put("dtomacid", object.dtoMacId);
		}

		return returnVal;
	}
    
	/**
	 * Null gives null. Mirrors accountTransactionToJson for debtor records: the same d-prefixed
	 * buckets and money values pass through AppUtils.toDecimal, but this form adds debtortype and
	 * leaves out the rebate, alloc and grv keys. companyCode and accountCode fill co and account.
	 */
	public static JSONObject debtorTransactionToJson(final DebtorTransaction object) throws JSONException {
		JSONObject returnVal = null;
		if(object!=null){
		returnVal = new JSONObject();
		returnVal.put("co", object.companyCode);
		returnVal.put("branch", object.branch);
		returnVal.put("account", object.accountCode);
		returnVal.put("debtortype", object.debtorType);
		returnVal.put("dtodate", object.dtoDate);
		returnVal.put("dtotime", object.dtoTime);
		returnVal.put("dtouser", object.dtoUser);
		returnVal.put("dtomacid", object.dtoMacId);
		returnVal.put("ap", object.ap);
		returnVal.put("dcurr", AppUtils.toDecimal(object.dCurr));
		returnVal.put("d030", AppUtils.toDecimal(object.d030));
		returnVal.put("d060", AppUtils.toDecimal(object.d060));
		returnVal.put("d090", AppUtils.toDecimal(object.d090));
		returnVal.put("d120", AppUtils.toDecimal(object.d120));
		returnVal.put("d150", AppUtils.toDecimal(object.d150));
		returnVal.put("d180", AppUtils.toDecimal(object.d180));
		returnVal.put("dover", AppUtils.toDecimal(object.dOver));
		returnVal.put("subaccount", object.subAccount);
		returnVal.put("sourcebranch", object.sourceBranch);
		returnVal.put("trandate", object.tranDate);
		returnVal.put("doctype", object.docType);
		returnVal.put("docno", object.docNo);
		returnVal.put("reference", object.reference);
		returnVal.put("txtp", object.txTp);
		returnVal.put("details", object.details);
		returnVal.put("drcr", object.drCr);
		returnVal.put("vatcode", object.vatCode);
		returnVal.put("basedoctype", object.baseDocType);
		returnVal.put("basedocno", object.baseDocNo);
		returnVal.put("basedocdate", object.baseDocDate);
		returnVal.put("termcode", object.termCode);
		returnVal.put("paymentdue", object.paymentDue);
		returnVal.put("paymentmethod", object.paymentMethod);
		returnVal.put("paymentref", object.paymentRef);
		returnVal.put("paymentstatus", object.paymentStatus);
		returnVal.put("previouspost", object.previousPost);
		returnVal.put("targetdoctype", object.targetDocType);
		returnVal.put("targetdocno", object.targetDocNo);
		returnVal.put("paymentdate", object.paymentDate);
		returnVal.put("notepad", object.notepad);
		returnVal.put("paymentbank", object.paymentBank);
		returnVal.put("postingdate", object.postingDate);
		returnVal.put("productiondate", object.productionDate);
		returnVal.put("reasoncode", object.reasonCode);
		// dealrangedays, glaccno and glsubaccno are the keys this debtor form adds over
		// accountTransactionToJson; glTrace fills the same gltrace key the creditor form fills
		// from gltrace.
		returnVal.put("dealrangedays", object.dealRangeDays);
		returnVal.put("glaccno", object.glAccNo);
		returnVal.put("gltrace", object.glTrace);
		returnVal.put("txno", object.txNo);
		returnVal.put("glsubaccno", object.glSubAccNo);
		returnVal.put("amount", AppUtils.toDecimal(object.amount));
		returnVal.put("vatamount", AppUtils.toDecimal(object.vatAmount));
		returnVal.put("vatrate", AppUtils.toDecimal(object.vatRate));
		returnVal.put("balance", AppUtils.toDecimal(object.balance));
		returnVal.put("discount", AppUtils.toDecimal(object.discount));
		returnVal.put("discvatrate", AppUtils.toDecimal(object.discVatRate));
		returnVal.put("discvatamount", AppUtils.toDecimal(object.discVatAmount));
		returnVal.put("paidamount", AppUtils.toDecimal(object.paidAmount));
		}

		return returnVal;
	}
	
	/**
	 * No null guard. Only amount passes through AppUtils.toDecimal; vouchamount and every card and
	 * terminal field go in as held. The object has no co, branch or docno key.
	 */
	public static JSONObject paymentToJson(final DOCPayments object) throws JSONException {

		final JSONObject returnVal = new JSONObject();
		returnVal.put("account", object.account);
		returnVal.put("paycode", object.paycode);
		returnVal.put("lineno", object.lineno);
		returnVal.put("cheqno", object.cheqno);
		returnVal.put("cheqdate", object.cheqdate);
		returnVal.put("cheqname", object.cheqname);
		returnVal.put("cheqbank", object.cheqbank);
		returnVal.put("cheqaccno", object.cheqaccno);
		returnVal.put("idno", object.idno);
		returnVal.put("phone", object.phone);
		returnVal.put("authcode", object.authcode);
		returnVal.put("batchno", object.batchno);
		returnVal.put("vouchdate", object.vouchdate);
		returnVal.put("voucherbranch", object.voucherbranch);
		returnVal.put("voucherexpdate", object.voucherexpdate);
		returnVal.put("voucherno", object.voucherno);
		returnVal.put("vouchertype", object.vouchertype);
		returnVal.put("vouchname", object.vouchname);
		returnVal.put("vouchamount", object.vouchamount);
		returnVal.put("cardtype", object.cardtype);
		returnVal.put("cardcvc", object.cardcvc);
		returnVal.put("cardexpdate", object.cardexpdate);
		returnVal.put("cardname", object.cardname);
		returnVal.put("cardno", object.cardno);
		returnVal.put("cardbudget", object.cardbudget);
		returnVal.put("ccacceptorid", object.ccacceptorid);
		returnVal.put("ccauthid", object.ccauthid);
		returnVal.put("ccemvaid", object.ccemvaid);
		returnVal.put("ccemvtc", object.ccemvtc);
		returnVal.put("ccemvtsi", object.ccemvtsi);
		returnVal.put("ccemvapplabel", object.ccemvapplabel);
		returnVal.put("ccemvtvr", object.ccemvtvr);
		returnVal.put("ccmerchantid", object.ccmerchantid);
		returnVal.put("ccmerchantref", object.ccmerchantref);
		returnVal.put("ccpinstatement", object.ccpinstatement);
		returnVal.put("ccposentry", object.ccposentry);
		returnVal.put("ccrrn", object.ccrrn);
		returnVal.put("ccsessionid", object.ccsessionid);
		returnVal.put("ccterminalid", object.ccterminalid);
		returnVal.put("ccuuid", object.ccuuid);
		returnVal.put("cctxanid", object.cctxanid);
		returnVal.put("cashupdate", object.cashupdate);
		returnVal.put("cashupnumber", object.cashupnumber);
		returnVal.put("cashuptime", object.cashuptime);
		returnVal.put("sourcebranch", object.sourcebranch);
		returnVal.put("status", object.status);
		returnVal.put("supervisor", object.supervisor);
		returnVal.put("trandate", object.trandate);
		returnVal.put("amount", AppUtils.toDecimal(object.amount));
		returnVal.put("reconno", object.reconno);
		returnVal.put("tillno", object.tillno);
		return returnVal;
	}

	/**
	 * No null guard. defaultprinter is always the empty string, whatever the device record holds;
	 * the other keys come from the CardDevice fields of matching names.
	 */
	public static JSONObject paymentDeviceToJson(final CardDevice object) throws JSONException {

		final JSONObject returnVal = new JSONObject();
		returnVal.put("deviceid", object.deviceId);
		returnVal.put("bankname", object.bankName);
		returnVal.put("devicetype", object.deviceType);
		returnVal.put("status", object.status);
		returnVal.put("defaultprinter", "");
		returnVal.put("issuer", object.issuer);
		returnVal.put("serialno", object.serialNo);
		returnVal.put("uniqueid", object.uniqueId);
		returnVal.put("hostaddress", object.hostAddress);
		returnVal.put("defaulttill", object.defaultTill);
		returnVal.put("defaultmacid", object.defaultMacId);
		returnVal.put("referenceid", object.referenceId);
		return returnVal;
	}
    
	/**
	 * Null gives null. ordqty, alreadypicked and pickqty are put as held, with no conversion.
	 */
	public static JSONObject pickSlipLineToJson(final OrderPickLine object) throws JSONException {
		JSONObject returnVal = null;
		if(object!=null){
		returnVal = new JSONObject();
		returnVal.put("co", object.company);
		returnVal.put("branch", object.branch);
		returnVal.put("txtp", object.txtp);
		returnVal.put("docno", object.docno);
		returnVal.put("pickslipno", object.pickslipno);
		returnVal.put("stockcode", object.stockcode);
		returnVal.put("linkcode", object.linkcode);
		returnVal.put("account", object.account);
		returnVal.put("description1", object.description1);
		returnVal.put("description2", object.description2);
		returnVal.put("ordqty", object.ordqty);
		returnVal.put("alreadypicked", object.alreadypicked);
		returnVal.put("pickqty", object.pickqty);
		returnVal.put("pickbinloc", object.pickbinloc);
		}

		return returnVal;
	}
	
	/**
	 * Null gives null. Carries one serialno under the same identifying keys that
	 * pickSlipLineToJson writes (co, branch, txtp, docno, pickslipno, stockcode, linkcode and
	 * account).
	 */
	public static JSONObject pickSlipLinkToJson(final OrderPickSerial object) throws JSONException {
		JSONObject returnVal = null;
		if(object!=null){
		returnVal = new JSONObject();
		returnVal.put("co", object.company);
		returnVal.put("branch", object.branch);
		returnVal.put("txtp", object.txtp);
		returnVal.put("docno", object.docno);
		returnVal.put("pickslipno", object.pickslipno);
		returnVal.put("stockcode", object.stockcode);
		returnVal.put("linkcode", object.linkcode);
		returnVal.put("account", object.account);
		returnVal.put("serialno", object.serialno);
		}

		return returnVal;
	}

	/**
	 * No null guard, so a null OrderPick throws; orderPickToJson forwards here. Create, close and
	 * import details each get their own date, time and user keys.
	 */
	public static JSONObject pickSlipToJson(final OrderPick object) throws JSONException {

		final JSONObject returnVal = new JSONObject();
		returnVal.put("co", object.company);
		returnVal.put("branch", object.branch);
		returnVal.put("pickslipno", object.pickslipno);
		returnVal.put("account", object.account);
		returnVal.put("txtp", object.txtp);
		returnVal.put("docno", object.docno);
		returnVal.put("status", object.status);
		returnVal.put("picker", object.picker);
		returnVal.put("createdate", object.createdate);
		returnVal.put("createtime", object.createtime);
		returnVal.put("createuser", object.createuser);
		returnVal.put("closeuser", object.closeuser);
		returnVal.put("closedate", object.closedate);
		returnVal.put("closetime", object.closetime);
		returnVal.put("importtxtp", object.importtxtp);
		returnVal.put("importdocno", object.importdocno);
		returnVal.put("importdate", object.importdate);
		returnVal.put("importtime", object.importtime);
		returnVal.put("importuser", object.importuser);
		return returnVal;
	}
	
	/**
	 * Null gives null. documentNo fills docno, date and time fill pickupdate and pickuptime, cards
	 * fills creditcards and tender1 to tender4 fill tenderamount1 to tenderamount4; all amounts
	 * are put as held.
	 */
	public static JSONObject cashPickupToJson(final TillPickup object) throws JSONException {
		JSONObject returnVal = null;
		if(object!=null){
		returnVal = new JSONObject();
		returnVal.put("co", object.company);
		returnVal.put("branch", object.branch);
		returnVal.put("tillno", object.tillNo);
		returnVal.put("cashupno", object.cashUpNo);
		returnVal.put("docno", object.documentNo);
		returnVal.put("pickupdate", object.date);
		returnVal.put("pickuptime", object.time);
		returnVal.put("cash", object.cash);
		returnVal.put("cheques", object.cheques);
		returnVal.put("creditcards", object.cards);
		returnVal.put("vouchers", object.vouchers);
		returnVal.put("transfers", object.transfers);
		returnVal.put("tenderamount1", object.tender1);
		returnVal.put("tenderamount2", object.tender2);
		returnVal.put("tenderamount3", object.tender3);
		returnVal.put("tenderamount4", object.tender4);
		returnVal.put("cashofficetill", object.cashOfficeTill);
		returnVal.put("pickupnotes", object.pickupNotes);
		returnVal.put("pickupcoins", object.pickupCoins);
		returnVal.put("wallets", object.wallets);
		returnVal.put("coftillno", object.cofTillNo);
		returnVal.put("dtodate", object.dtoDate);
		returnVal.put("dtotime", object.dtoTime);
		returnVal.put("dtouser", object.dtoUser);
		returnVal.put("dtomacid", object.dtoMacId);
		}

		return returnVal;
	}
	
	/**
	 * Null gives null. Prices, costs, discounts, free quantities and sales figures pass through
	 * AppUtils.toDecimal, but fromqty, toqty and the trailing overcostexcl, overcostincl and
	 * spifamount go in as held, as do the codes, flags and stamps.
	 */
	public static JSONObject priceRuleToJson(final ContractPrice object) throws JSONException {
		JSONObject returnVal = null;
		if(object!=null){
		returnVal = new JSONObject();
		returnVal.put("cprno", object.cprNo);
		returnVal.put("co", object.company);
		returnVal.put("branch", object.branch);
		returnVal.put("stockcode", object.stockCode);
		returnVal.put("linkcode", object.linkCode);
		returnVal.put("description1", object.description1);
		returnVal.put("prcode", object.prCode);
		returnVal.put("vatcode", object.vatCode);
		returnVal.put("fromqty", object.fromQty);
		returnVal.put("toqty", object.toQty);
		returnVal.put("discountperc", AppUtils.toDecimal(object.discountPerc));
		returnVal.put("priceincl", AppUtils.toDecimal(object.priceIncl));
		returnVal.put("priceexcl", AppUtils.toDecimal(object.priceExcl));
		returnVal.put("maxqty", AppUtils.toDecimal(object.maxQty));
		returnVal.put("freestockcode", object.freeStockCode);
		returnVal.put("freelinkcode", object.freeLinkCode);
		returnVal.put("freedescription1", object.freeDescription1);
		returnVal.put("freeqty", AppUtils.toDecimal(object.freeQty));
		returnVal.put("freeper", AppUtils.toDecimal(object.freePer));
		returnVal.put("lastcostexcl", AppUtils.toDecimal(object.lastCostExcl));
		returnVal.put("avgcostexcl", AppUtils.toDecimal(object.avgCostExcl));
		returnVal.put("buycostexcl", AppUtils.toDecimal(object.buyCostExcl));
		returnVal.put("rebamnt", AppUtils.toDecimal(object.rebAmnt));
		returnVal.put("salesqty", AppUtils.toDecimal(object.salesQty));
		returnVal.put("salesexcl", AppUtils.toDecimal(object.salesExcl));
		returnVal.put("pageno", object.pageNo);
		returnVal.put("scalerange", object.scaleRange);
		returnVal.put("minbuy", AppUtils.toDecimal(object.minBuy));
		returnVal.put("spotno", object.spotNo);
		returnVal.put("units", object.units);
		returnVal.put("lastcostincl", AppUtils.toDecimal(object.lastCostIncl));
		returnVal.put("avgcostincl", AppUtils.toDecimal(object.avgCostIncl));
		returnVal.put("buycostincl", AppUtils.toDecimal(object.buyCostIncl));
		returnVal.put("salescostexcl", AppUtils.toDecimal(object.salesCostExcl));
		returnVal.put("salesvat", AppUtils.toDecimal(object.salesVat));
		returnVal.put("salesprofit", AppUtils.toDecimal(object.salesProfit));
		returnVal.put("salesincl", AppUtils.toDecimal(object.salesIncl));
		returnVal.put("salesrebate", AppUtils.toDecimal(object.salesRebate));
		returnVal.put("productiondate", object.productionDate);
		returnVal.put("dealrangedays", object.dealRangeDays);
		returnVal.put("loyaltypnts", object.loyaltyPnts);
		returnVal.put("pricediscount", AppUtils.toDecimal(object.priceDiscount));
		returnVal.put("voucherdiscount", AppUtils.toDecimal(object.voucherDiscount));
		returnVal.put("scale", object.scale);
		returnVal.put("pricerule", object.priceRule);
		returnVal.put("cprtype", object.cprType);
		returnVal.put("dtodate", object.dtoDate);
		returnVal.put("dtotime", object.dtoTime);
		returnVal.put("dtouser", object.dtoUser);
		returnVal.put("dtomacid", object.dtoMacId);
		returnVal.put("sellbelowcost", object.sellBelowCost);
		returnVal.put("spifpromo", object.spifPromo);
		returnVal.put("onlinerange", object.onlineRange);
		returnVal.put("overcostexcl", object.overCostExcl);
		returnVal.put("overcostincl", object.overCostIncl);
		returnVal.put("spifamount", object.spifAmount);
		}

		return returnVal;
	}

	/**
	 * Null gives null. Every figure from excl to defaultgp passes through AppUtils.toDecimal;
	 * rounding and pricerule are put as held, and discP and discV fill discp and discv.
	 */
	public static JSONObject priceListToJson(final StockPrice object) throws JSONException {
		JSONObject returnVal = null;
		if(object!=null){
		returnVal = new JSONObject();
		returnVal.put("co", object.company);
		returnVal.put("branch", object.branch);
		returnVal.put("pricecode", object.priceCode);
		returnVal.put("stockcode", object.stockCode);
		returnVal.put("linkcode", object.linkCode);
		returnVal.put("description", object.description);
		returnVal.put("fromdate", object.fromDate);
		returnVal.put("todate", object.toDate);
		returnVal.put("excl", AppUtils.toDecimal(object.excl));
		returnVal.put("incl", AppUtils.toDecimal(object.incl));
		returnVal.put("mup", AppUtils.toDecimal(object.mup));
		returnVal.put("gp", AppUtils.toDecimal(object.gp));
		returnVal.put("discp", AppUtils.toDecimal(object.discP));
		returnVal.put("discv", AppUtils.toDecimal(object.discV));
		returnVal.put("maxdiscp", AppUtils.toDecimal(object.maxDiscP));
		returnVal.put("maxdiscv", AppUtils.toDecimal(object.maxDiscV));
		returnVal.put("mingp", AppUtils.toDecimal(object.minGp));
		returnVal.put("defaultmup", AppUtils.toDecimal(object.defaultMup));
		returnVal.put("defaultgp", AppUtils.toDecimal(object.defaultGp));
		returnVal.put("rounding", object.rounding);
		returnVal.put("pricerule", object.priceRule);
		}

		return returnVal;
	}
    
	/**
	 * No null guard. All values are put as held under keys equal to the lower-case field names,
	 * with company filling co.
	 */
	public static JSONObject priceProfileToJson(final SettingsRecord2 object) throws JSONException {

		final JSONObject returnVal = new JSONObject();
		returnVal.put("co", object.company);
		returnVal.put("cprno", object.cprno);
		returnVal.put("branch", object.branch);
		returnVal.put("description", object.description);
		returnVal.put("status", object.status);
		returnVal.put("fromdate", object.fromdate);
		returnVal.put("todate", object.todate);
		returnVal.put("cprtype", object.cprtype);
		returnVal.put("scale", object.scale);
		returnVal.put("pricerule", object.pricerule);
		returnVal.put("vipprogresslevel", object.vipprogresslevel);
		returnVal.put("dtodate", object.dtodate);
		returnVal.put("dtotime", object.dtotime);
		returnVal.put("dtouser", object.dtouser);
		returnVal.put("dtomacid", object.dtomacid);
		returnVal.put("beesstatus", object.beesstatus);
		returnVal.put("onlinerange", object.onlinerange);
		returnVal.put("source", object.source);
		returnVal.put("promocolour", object.promocolour);
		return returnVal;
	}
    
	/**
	 * No null guard. MerchantInfo fields feed keys with other names: name fills co, phone
	 * stockcode, email linkcode, type splitcode, vatNumber description1, code units, latitude
	 * priceexcl and longitude priceincl; the prom and stamp keys keep their own field names.
	 */
	public static JSONObject promotionToJson(final MerchantInfo object) throws JSONException {

		final JSONObject returnVal = new JSONObject();
		returnVal.put("co", object.name);
		returnVal.put("branch", object.branch);
		returnVal.put("stockcode", object.phone);
		returnVal.put("linkcode", object.email);
		returnVal.put("splitcode", object.type);
		returnVal.put("description1", object.vatNumber);
		returnVal.put("units", object.code);
		returnVal.put("priceexcl", object.latitude);
		returnVal.put("priceincl", object.longitude);
		returnVal.put("promfdate", object.promfdate);
		returnVal.put("promtdate", object.promtdate);
		returnVal.put("promftime", object.promftime);
		returnVal.put("promttime", object.promttime);
		returnVal.put("prommaxqty", object.prommaxqty);
		returnVal.put("promqtysold", object.promqtysold);
		returnVal.put("prommcust", object.prommcust);
		returnVal.put("dtodate", object.dtodate);
		returnVal.put("dtotime", object.dtotime);
		returnVal.put("dtouser", object.dtouser);
		returnVal.put("dtomacid", object.dtomacid);
		return returnVal;
	}

	/**
	 * Null gives null. Quantities, prices, costs, claims and currency totals pass through
	 * AppUtils.toDecimal; units, periods, noofbox, lineno and periodorder go in as held, and
	 * warehouse fills wh.
	 */
	public static JSONObject purchaseLineToJson(final DocumentLine object) throws JSONException {
		JSONObject returnVal = null;
		if(object!=null){
		returnVal = new JSONObject();
		returnVal.put("co", object.company);
		returnVal.put("branch", object.branch);
		returnVal.put("subaccount", object.subAccount);
		returnVal.put("orderno", object.orderNo);
		returnVal.put("account", object.account);
		returnVal.put("stockcode", object.stockCode);
		returnVal.put("linkcode", object.linkCode);
		returnVal.put("description1", object.description1);
		returnVal.put("description2", object.description2);
		returnVal.put("serialtrack", object.serialTrack);
		returnVal.put("wh", object.warehouse);
		returnVal.put("vatcode", object.vatCode);
		returnVal.put("packsize", object.packSize);
		returnVal.put("suppcode", object.suppCode);
		returnVal.put("barcode", object.barcode);
		returnVal.put("supplier", object.supplier);
		returnVal.put("periodavgcalcind", object.periodAvgCalcInd);
		returnVal.put("purcardrule", object.purCardRule);
		returnVal.put("vatindicator", object.vatIndicator);
		returnVal.put("freestockind", object.freeStockInd);
		returnVal.put("tileitem", object.tileItem);
		returnVal.put("sizeitem", object.sizeItem);
		returnVal.put("quantity", AppUtils.toDecimal(object.quantity));
		returnVal.put("freeqty", AppUtils.toDecimal(object.freeQty));
		returnVal.put("recvqty", AppUtils.toDecimal(object.recvQty));
		returnVal.put("balqty", AppUtils.toDecimal(object.balQty));
		returnVal.put("priceincl", AppUtils.toDecimal(object.priceIncl));
		returnVal.put("discount", AppUtils.toDecimal(object.discount));
		returnVal.put("vat", AppUtils.toDecimal(object.vat));
		returnVal.put("totalexcl", AppUtils.toDecimal(object.totalExcl));
		returnVal.put("totalincl", AppUtils.toDecimal(object.totalIncl));
		returnVal.put("units", object.units);
		returnVal.put("sellexcl", AppUtils.toDecimal(object.sellExcl));
		returnVal.put("sellincl", AppUtils.toDecimal(object.sellIncl));
		returnVal.put("avgcostexcl", AppUtils.toDecimal(object.avgCostExcl));
		returnVal.put("avgcostincl", AppUtils.toDecimal(object.avgCostIncl));
		returnVal.put("grvquantity", AppUtils.toDecimal(object.grvQuantity));
		returnVal.put("grvcostexcl", AppUtils.toDecimal(object.grvCostExcl));
		returnVal.put("grvcostincl", AppUtils.toDecimal(object.grvCostIncl));
		returnVal.put("totalunits", AppUtils.toDecimal(object.totalUnits));
		returnVal.put("totalcases", AppUtils.toDecimal(object.totalCases));
		returnVal.put("totalpalettes", AppUtils.toDecimal(object.totalPalettes));
		returnVal.put("totalweight", AppUtils.toDecimal(object.totalWeight));
		returnVal.put("dimension", AppUtils.toDecimal(object.dimension));
		returnVal.put("vatrate", AppUtils.toDecimal(object.vatRate));
		returnVal.put("suggexcl", AppUtils.toDecimal(object.suggExcl));
		returnVal.put("suggincl", AppUtils.toDecimal(object.suggIncl));
		returnVal.put("balanceqty", AppUtils.toDecimal(object.balanceQty));
		returnVal.put("recfreeqty", AppUtils.toDecimal(object.recFreeQty));
		returnVal.put("balfreeqty", AppUtils.toDecimal(object.balFreeQty));
		returnVal.put("price", AppUtils.toDecimal(object.price));
		returnVal.put("priceexcl", AppUtils.toDecimal(object.priceExcl));
		returnVal.put("linkqty", AppUtils.toDecimal(object.linkQty));
		returnVal.put("linkfreeqty", AppUtils.toDecimal(object.linkFreeQty));
		returnVal.put("linkrecvqty", AppUtils.toDecimal(object.linkRecvQty));
		returnVal.put("linkbalqty", AppUtils.toDecimal(object.linkBalQty));
		returnVal.put("linkrecvfreeqty", AppUtils.toDecimal(object.linkRecvFreeQty));
		returnVal.put("linkbalfreeqty", AppUtils.toDecimal(object.linkBalFreeQty));
		returnVal.put("docclaimexcl", AppUtils.toDecimal(object.docClaimExcl));
		returnVal.put("docclaimincl", AppUtils.toDecimal(object.docClaimIncl));
		returnVal.put("lineclaimexcl", AppUtils.toDecimal(object.lineClaimExcl));
		returnVal.put("lineclaimincl", AppUtils.toDecimal(object.lineClaimIncl));
		returnVal.put("scanqty", AppUtils.toDecimal(object.scanQty));
		returnVal.put("scanlinkqty", AppUtils.toDecimal(object.scanLinkQty));
		returnVal.put("onhand", AppUtils.toDecimal(object.onHand));
		returnVal.put("minqty", AppUtils.toDecimal(object.minQty));
		returnVal.put("maxqty", AppUtils.toDecimal(object.maxQty));
		returnVal.put("backorders", AppUtils.toDecimal(object.backOrders));
		returnVal.put("buycostexcl", AppUtils.toDecimal(object.buyCostExcl));
		returnVal.put("buycostincl", AppUtils.toDecimal(object.buyCostIncl));
		returnVal.put("listcostexcl", AppUtils.toDecimal(object.listCostExcl));
		returnVal.put("listcostincl", AppUtils.toDecimal(object.listCostIncl));
		returnVal.put("sqmbox", AppUtils.toDecimal(object.sqmBox));
		returnVal.put("ccyrate", AppUtils.toDecimal(object.ccyRate));
		returnVal.put("ccytotalexcl", AppUtils.toDecimal(object.ccyTotalExcl));
		returnVal.put("ccytotalincl", AppUtils.toDecimal(object.ccyTotalIncl));
		returnVal.put("ccytotalvat", AppUtils.toDecimal(object.ccyTotalVat));
		returnVal.put("periods", object.periods);
		returnVal.put("noofbox", object.noOfBox);
		returnVal.put("lineno", object.lineNo);
		returnVal.put("periodorder", object.periodOrder);
		}

		return returnVal;
	}

	/**
	 * No null guard. imageindex is always 0 and is not read from the record; quantity is put as
	 * held.
	 */
	public static JSONObject quickCodeToJson(final QuickScanRecord object) throws JSONException {

		final JSONObject returnVal = new JSONObject();
		returnVal.put("stockcode", object.stockCode);
		returnVal.put("linkcode", object.linkCode);
		returnVal.put("menucode", object.menuCode);
		returnVal.put("description1", object.description1);
		returnVal.put("shortname", object.shortName);
		returnVal.put("itemtype", object.itemType);
		returnVal.put("splitcode", object.splitCode);
		returnVal.put("buttonseq", object.buttonSeq);
		returnVal.put("quantity", object.quantity);
		returnVal.put("imageindex", 0);
		return returnVal;
	}

	/**
	 * Null gives null. The stored report parts (base_table, columns, joins, filters, group_by,
	 * order_by and rawquery) are written as the fields hold them under underscore keys, along with
	 * the five params and their labels.
	 */
	public static JSONObject reportDefinitionToJson(final ReportTemplate object) throws JSONException {
		JSONObject returnVal = null;
		if(object!=null){
		returnVal = new JSONObject();
		returnVal.put("co", object.company);
		returnVal.put("branch", object.branch);
		returnVal.put("code", object.code);
		returnVal.put("name", object.name);
		returnVal.put("description", object.description);
		returnVal.put("base_table", object.baseTable);
		returnVal.put("columns", object.columns);
		returnVal.put("joins", object.joins);
		returnVal.put("filters", object.filters);
		returnVal.put("group_by", object.groupBy);
		returnVal.put("order_by", object.orderBy);
		returnVal.put("dtodate", object.dtoDate);
		returnVal.put("dtotime", object.dtoTime);
		returnVal.put("dtouser", object.dtoUser);
		returnVal.put("issystem", object.isSystem);
		returnVal.put("param1", object.param1);
		returnVal.put("param2", object.param2);
		returnVal.put("param3", object.param3);
		returnVal.put("param4", object.param4);
		returnVal.put("param5", object.param5);
		returnVal.put("label_param1", object.labelParam1);
		returnVal.put("label_param2", object.labelParam2);
		returnVal.put("label_param3", object.labelParam3);
		returnVal.put("label_param4", object.labelParam4);
		returnVal.put("label_param5", object.labelParam5);
		returnVal.put("limits", object.limits);
		returnVal.put("database", object.database);
		returnVal.put("database_second_file", object.databaseSecondFile);
		returnVal.put("platform", object.platform);
		returnVal.put("style", object.style);
		returnVal.put("group_by_filters", object.groupByFilters);
		returnVal.put("buildtype", object.buildType);
		returnVal.put("rawquery", object.rawQuery);
		}

		return returnVal;
	}

	/**
	 * Null gives null. SettingsRecord fields fill keys with other names: name to co, label to
	 * viprewardcode, value to branch, group to description1, owner to stockcode, note to linkcode,
	 * ratio to fromqty, limit to toqty, count to points, and title, code, region and extra to the
	 * four stamp keys.
	 */
	public static JSONObject vipRewardToJson(final SettingsRecord object) throws JSONException {
		JSONObject returnVal = null;
		if(object!=null){
		returnVal = new JSONObject();
		returnVal.put("co", object.name);
		returnVal.put("viprewardcode", object.label);
		returnVal.put("branch", object.value);
		returnVal.put("description1", object.group);
		returnVal.put("stockcode", object.owner);
		returnVal.put("linkcode", object.note);
		returnVal.put("fromqty", object.ratio);
		returnVal.put("toqty", object.limit);
		returnVal.put("points", object.count);
		returnVal.put("dtodate", object.title);
		returnVal.put("dtotime", object.code);
		returnVal.put("dtouser", object.region);
		returnVal.put("dtomacid", object.extra);
		}

		return returnVal;
	}

	/**
	 * No null guard. Money, tender, d-prefixed, discount and rounding figures pass through
	 * AppUtils.toDecimal; codes, dates, flags and counts go in as held. Renamed fields include
	 * docDate to trandate, totalPrice to totalexcl, totalAmount to totalincl, totalCost to
	 * totalcostexcl, totalMargin to profit, period to ap, warehouse to wh, statusCode to status,
	 * tenderedAmount to tendered, vipCount to loyaltypnts and lineCount to detaillines.
	 */
	public static JSONObject salesDocumentToJson(final RecordData2 object) throws JSONException {

		final JSONObject returnVal = new JSONObject();
		returnVal.put("co", object.company);
		returnVal.put("branch", object.branch);
		returnVal.put("txtp", object.txType);
		returnVal.put("tillno", object.tillNo);
		returnVal.put("docno", object.docNo);
		returnVal.put("account", object.account);
		returnVal.put("trandate", object.docDate);
		returnVal.put("trantime", object.trantime);
		returnVal.put("name", object.name);
		returnVal.put("address1", object.address1);
		returnVal.put("address2", object.address2);
		returnVal.put("address3", object.address3);
		returnVal.put("address4", object.address4);
		returnVal.put("contact", object.contact);
		returnVal.put("telephone", object.telephone);
		returnVal.put("fax", object.fax);
		returnVal.put("vatnumber", object.vatnumber);
		returnVal.put("salesrep", object.salesRep);
		returnVal.put("reference", object.reference);
		returnVal.put("basetype", object.baseType);
		returnVal.put("baseref", object.baseRef);
		returnVal.put("vatindicator", object.vatindicator);
		returnVal.put("docdiscount", AppUtils.toDecimal(object.docdiscount));
		returnVal.put("totalvat", AppUtils.toDecimal(object.totalVat));
		returnVal.put("totalexcl", AppUtils.toDecimal(object.totalPrice));
		returnVal.put("totalincl", AppUtils.toDecimal(object.totalAmount));
		returnVal.put("totaltaxable", AppUtils.toDecimal(object.totaltaxable));
		returnVal.put("totalexempt", AppUtils.toDecimal(object.totalexempt));
		returnVal.put("totalcostexcl", AppUtils.toDecimal(object.totalCost));
		returnVal.put("totalcostincl", AppUtils.toDecimal(object.totalcostincl));
		returnVal.put("profit", AppUtils.toDecimal(object.totalMargin));
		returnVal.put("ap", object.period);
		returnVal.put("wh", object.warehouse);
		returnVal.put("paymentdate", object.paymentdate);
		returnVal.put("details", object.details);
		returnVal.put("notes", object.notes);
		returnVal.put("deliverymethod", object.deliverymethod);
		returnVal.put("deliverydate", object.deliverydate);
		returnVal.put("dispatch", object.dispatch);
		// The stamp keys take createdDate, createdTime, extDocNo and deviceId; extDocNo, not a
		// user field, fills dtouser.
		returnVal.put("dtodate", object.createdDate);
		returnVal.put("dtotime", object.createdTime);
		returnVal.put("dtouser", object.extDocNo);
		returnVal.put("dtomacid", object.deviceId);
		returnVal.put("cashupdate", object.cashupdate);
		returnVal.put("cashuptime", object.cashuptime);
		returnVal.put("ufield1", object.ufield1);
		returnVal.put("ufield2", object.ufield2);
		returnVal.put("ufield3", object.ufield3);
		returnVal.put("ufield4", object.ufield4);
		returnVal.put("unallocated", object.unallocated);
		returnVal.put("returninvoice", object.returninvoice);
		returnVal.put("refinv", object.refinv);
		returnVal.put("orderby", object.orderby);
		returnVal.put("purchaseorder", object.purchaseorder);
		returnVal.put("status", object.statusCode);
		returnVal.put("sbo_timestamp", object.sbo_timestamp);
		returnVal.put("deliveryaddress1", object.deliveryaddress1);
		returnVal.put("deliveryaddress2", object.deliveryaddress2);
		returnVal.put("deliveryaddress3", object.deliveryaddress3);
		returnVal.put("deliveryaddress4", object.deliveryaddress4);
		returnVal.put("eoddate", object.eoddate);
		returnVal.put("supervisor", object.supervisor);
		returnVal.put("sapdocno", object.sapdocno);
		// uploadStatus, uploadDate and uploadTime fill the server keys, and extOrd fills version.
		returnVal.put("serverstatus", object.uploadStatus);
		returnVal.put("serverdate", object.uploadDate);
		returnVal.put("servertime", object.uploadTime);
		returnVal.put("version", object.extOrd);
		returnVal.put("scanuser", object.scanuser);
		returnVal.put("scandate", object.scandate);
		returnVal.put("scantime", object.scantime);
		returnVal.put("sourcebranch", object.sourceBranch);
		returnVal.put("inuse", object.inuse);
		returnVal.put("cellphone", object.cellphone);
		returnVal.put("dispatchbranch", object.dispatchbranch);
		returnVal.put("onlineaccount", object.onlineaccount);
		returnVal.put("licenseno", object.licenseno);
		returnVal.put("licenseexpdate", object.licenseexpdate);
		returnVal.put("cashierid", object.cashierid);
		returnVal.put("exportdoc", object.exportdoc);
		returnVal.put("ccysale", object.ccysale);
		returnVal.put("regno", object.regno);
		returnVal.put("inusepick", object.inusepick);
		// originApp fills docorigin; drcr, printcount and termdays after it are put as held.
		returnVal.put("docorigin", object.originApp);
		returnVal.put("docoriginref", object.docoriginref);
		returnVal.put("drcr", object.drCr);
		returnVal.put("printcount", object.printcount);
		returnVal.put("termdays", object.termdays);
		returnVal.put("cash", AppUtils.toDecimal(object.cash));
		returnVal.put("cheques", AppUtils.toDecimal(object.cheques));
		returnVal.put("creditcards", AppUtils.toDecimal(object.creditcards));
		returnVal.put("vouchers", AppUtils.toDecimal(object.vouchers));
		returnVal.put("transfers", AppUtils.toDecimal(object.transfers));
		returnVal.put("tenderamount1", AppUtils.toDecimal(object.tenderamount1));
		returnVal.put("tenderamount2", AppUtils.toDecimal(object.tenderamount2));
		returnVal.put("tenderamount3", AppUtils.toDecimal(object.tenderamount3));
		returnVal.put("tenderamount4", AppUtils.toDecimal(object.tenderamount4));
		returnVal.put("tendered", AppUtils.toDecimal(object.tenderedAmount));
		returnVal.put("tenderchange", AppUtils.toDecimal(object.tenderchange));
		returnVal.put("roundingdown", AppUtils.toDecimal(object.roundingdown));
		returnVal.put("roundingup", AppUtils.toDecimal(object.roundingup));
		returnVal.put("deposit", AppUtils.toDecimal(object.deposit));
		returnVal.put("paid", AppUtils.toDecimal(object.paid));
		returnVal.put("balance", AppUtils.toDecimal(object.balance));
		returnVal.put("dcurr", AppUtils.toDecimal(object.dcurr));
		returnVal.put("d030", AppUtils.toDecimal(object.d030));
		returnVal.put("d060", AppUtils.toDecimal(object.d060));
		returnVal.put("d090", AppUtils.toDecimal(object.d090));
		returnVal.put("d120", AppUtils.toDecimal(object.d120));
		returnVal.put("d150", AppUtils.toDecimal(object.d150));
		returnVal.put("d180", AppUtils.toDecimal(object.d180));
		returnVal.put("dover", AppUtils.toDecimal(object.dover));
		returnVal.put("totallinedisc", AppUtils.toDecimal(object.totallinedisc));
		returnVal.put("totalrebamnt", AppUtils.toDecimal(object.totalrebamnt));
		returnVal.put("weight", AppUtils.toDecimal(object.weight));
		returnVal.put("cases", AppUtils.toDecimal(object.cases));
		returnVal.put("pallets", AppUtils.toDecimal(object.pallets));
		returnVal.put("dimensions", AppUtils.toDecimal(object.dimensions));
		returnVal.put("totaldiscount", AppUtils.toDecimal(object.totalDiscount));
		returnVal.put("finaltotal", AppUtils.toDecimal(object.finaltotal));
		returnVal.put("manprofit", AppUtils.toDecimal(object.manprofit));
		returnVal.put("mandiscount", AppUtils.toDecimal(object.mandiscount));
		returnVal.put("manvat", AppUtils.toDecimal(object.manvat));
		returnVal.put("mantotal", AppUtils.toDecimal(object.mantotal));
		returnVal.put("docdiscvat", AppUtils.toDecimal(object.docdiscvat));
		returnVal.put("dropsafe", AppUtils.toDecimal(object.dropsafe));
		returnVal.put("wallets", AppUtils.toDecimal(object.wallets));
		returnVal.put("transport", AppUtils.toDecimal(object.transport));
		returnVal.put("sallydiscexcl", AppUtils.toDecimal(object.sallydiscexcl));
		returnVal.put("sallydiscincl", AppUtils.toDecimal(object.sallydiscincl));
		returnVal.put("sallydiscvat", AppUtils.toDecimal(object.sallydiscvat));
		returnVal.put("loyaltypnts", object.vipCount);
		returnVal.put("detaillines", object.lineCount);
		returnVal.put("cashupnumber", object.cashupnumber);
		returnVal.put("email", object.email);
		return returnVal;
	}
    
	/**
	 * No null guard. Five keys; serialNo fills serialno and the rest keep their field names.
	 */
	public static JSONObject serialLinkToJson(final ParkDocSerial object) throws JSONException {

		final JSONObject returnVal = new JSONObject();
		returnVal.put("stockcode", object.stockcode);
		returnVal.put("linkcode", object.linkcode);
		returnVal.put("serialno", object.serialNo);
		returnVal.put("linkedserialno", object.linkedserialno);
		returnVal.put("lineno", object.lineno);
		return returnVal;
	}

	/**
	 * Null gives null. quantity and the cost and sell figures pass through AppUtils.toDecimal;
	 * lineNo and seq are put as held. stockLineToJson forwards here.
	 */
	public static JSONObject sizeLineToJson(final DOCSizes object) throws JSONException {
		JSONObject returnVal = null;
		if(object!=null){
		returnVal = new JSONObject();
		returnVal.put("co", object.company);
		returnVal.put("branch", object.branch);
		returnVal.put("txtp", object.txType);
		returnVal.put("docno", object.docNo);
		returnVal.put("account", object.account);
		returnVal.put("sourcebranch", object.sourceBranch);
		returnVal.put("trandate", object.tranDate);
		returnVal.put("lineno", object.lineNo);
		returnVal.put("stockcode", object.stockCode);
		returnVal.put("sizecode", object.sizeCode);
		returnVal.put("seq", object.seq);
		returnVal.put("quantity", AppUtils.toDecimal(object.quantity));
		returnVal.put("costexcl", AppUtils.toDecimal(object.costExcl));
		returnVal.put("costincl", AppUtils.toDecimal(object.costIncl));
		returnVal.put("sellexcl", AppUtils.toDecimal(object.sellExcl));
		returnVal.put("sellincl", AppUtils.toDecimal(object.sellIncl));
		}

		return returnVal;
	}

	/**
	 * Null gives null. Quantities, prices, tax and cost figures and the two rebate values pass
	 * through AppUtils.toDecimal; details, flags, batch and document references, units, cases and
	 * lineno go in as held.
	 */
	public static JSONObject stockBalanceToJson(final StockTxan object) throws JSONException {
		JSONObject returnVal = null;
		if(object!=null){
		returnVal = new JSONObject();
		returnVal.put("co", object.company);
		returnVal.put("branch", object.branch);
		returnVal.put("stockcode", object.stockCode);
		returnVal.put("linkcode", object.linkCode);
		returnVal.put("wh", object.wh);
		returnVal.put("ap", object.ap);
		returnVal.put("drcr", object.drcr);
		returnVal.put("onhand", AppUtils.toDecimal(object.onHand));
		returnVal.put("qty", AppUtils.toDecimal(object.qty));
		returnVal.put("linkqty", AppUtils.toDecimal(object.linkQty));
		returnVal.put("kitqty", AppUtils.toDecimal(object.kitQty));
		returnVal.put("price", AppUtils.toDecimal(object.price));
		returnVal.put("amount", AppUtils.toDecimal(object.amount));
		returnVal.put("taxamount", AppUtils.toDecimal(object.taxAmount));
		returnVal.put("taxrate", AppUtils.toDecimal(object.taxRate));
		returnVal.put("lastcostexcl", AppUtils.toDecimal(object.lastCostExcl));
		returnVal.put("lastcostincl", AppUtils.toDecimal(object.lastCostIncl));
		returnVal.put("avgcostexcl", AppUtils.toDecimal(object.avgCostExcl));
		returnVal.put("avgcostincl", AppUtils.toDecimal(object.avgCostIncl));
		returnVal.put("details", object.details);
		returnVal.put("adjustment", object.adjustment);
		returnVal.put("supervisor", object.supervisor);
		returnVal.put("taxindicator", object.taxIndicator);
		returnVal.put("batchno", object.batchNo);
		returnVal.put("txtp", object.txTp);
		returnVal.put("docno", object.docNo);
		returnVal.put("trandate", object.tranDate);
		returnVal.put("refno", object.refNo);
		returnVal.put("units", object.units);
		returnVal.put("cases", object.cases);
		returnVal.put("lineno", object.lineNo);
		// rebateAvgExcl is written under rebateavgexl and rebateAmount under rebateamnt, so a
		// search by field name will not find these keys.
		returnVal.put("rebateavgexl", AppUtils.toDecimal(object.rebateAvgExcl));
		returnVal.put("rebateamnt", AppUtils.toDecimal(object.rebateAmount));
		// versionNo fills both versionno and version, so a reader using either key gets the same
		// value.
		returnVal.put("versionno", object.versionNo);
		returnVal.put("version", object.versionNo);
		returnVal.put("dtouser", object.dtoUser);
		returnVal.put("dtomacid", object.dtoMacId);
		returnVal.put("dtotime", object.dtoTime);
		returnVal.put("dtodate", object.dtoDate);
		}

		return returnVal;
	}

	/**
	 * No null guard. itemCount, stockValue, countValue and adjustValue are put as held;
	 * extractMethod and countMethod fill extractmthd and countmthd, and warehouse fills wh.
	 */
	public static JSONObject stockCountBatchToJson(final StkTakeHead object) throws JSONException {

		final JSONObject returnVal = new JSONObject();
		returnVal.put("co", object.company);
		returnVal.put("branch", object.branch);
		returnVal.put("batchno", object.batchNo);
		returnVal.put("batchdate", object.batchDate);
		returnVal.put("details", object.details);
		returnVal.put("status", object.status);
		returnVal.put("ap", object.ap);
		returnVal.put("wh", object.warehouse);
		returnVal.put("extractmthd", object.extractMethod);
		returnVal.put("itemcount", object.itemCount);
		returnVal.put("stockvalue", object.stockValue);
		returnVal.put("countvalue", object.countValue);
		returnVal.put("adjustvalue", object.adjustValue);
		returnVal.put("adjustno", object.adjustNo);
		returnVal.put("dtodate", object.dtoDate);
		returnVal.put("dtotime", object.dtoTime);
		returnVal.put("dtouser", object.dtoUser);
		returnVal.put("dtomacid", object.dtoMacId);
		returnVal.put("countmthd", object.countMethod);
		returnVal.put("refreshoh", object.refreshOh);
		returnVal.put("extractselection", object.extractSelection);
		returnVal.put("applyprogress", object.applyProgress);
		return returnVal;
	}

	/**
	 * Null gives null. First and second count quantities and the costs are put as held, with no
	 * AppUtils.toDecimal call.
	 */
	public static JSONObject stockCountLineToJson(final ProductDetails object) throws JSONException {
		JSONObject returnVal = null;
		if(object!=null){
		returnVal = new JSONObject();
		returnVal.put("co", object.company);
		returnVal.put("branch", object.branch);
		returnVal.put("batchno", object.batchno);
		returnVal.put("stockcode", object.stockcode);
		returnVal.put("linkcode", object.linkcode);
		returnVal.put("stocktype", object.stocktype);
		returnVal.put("units", object.units);
		returnVal.put("countqty", object.countqty);
		returnVal.put("countlinkqty", object.countlinkqty);
		returnVal.put("pageno", object.pageno);
		returnVal.put("lineno", object.lineno);
		returnVal.put("countname", object.countname);
		returnVal.put("scannerfile", object.scannerfile);
		returnVal.put("scannerdto", object.scannerdto);
		returnVal.put("description1", object.description1);
		returnVal.put("barcode", object.barcode);
		returnVal.put("packsize", object.packsize);
		returnVal.put("costexcl", object.costexcl);
		returnVal.put("costincl", object.costincl);
		returnVal.put("secondcountqty", object.secondcountqty);
		returnVal.put("secondcountlinkqty", object.secondcountlinkqty);
		returnVal.put("counterid", object.counterid);
		returnVal.put("sizecode", object.sizecode);
		}

		return returnVal;
	}

	/**
	 * Null gives null. totalcount, adjustqty, onhand and the two variance totals are put as held.
	 */
	public static JSONObject stockCountToJson(final StockTakeSummary object) throws JSONException {
		JSONObject returnVal = null;
		if(object!=null){
		returnVal = new JSONObject();
		returnVal.put("co", object.company);
		returnVal.put("branch", object.branch);
		returnVal.put("batchno", object.batchno);
		returnVal.put("stockcode", object.stockcode);
		returnVal.put("stocktype", object.stocktype);
		returnVal.put("totalcount", object.totalcount);
		returnVal.put("adjustqty", object.adjustqty);
		returnVal.put("countupdated", object.countupdated);
		returnVal.put("description1", object.description1);
		returnVal.put("costexcl", object.costexcl);
		returnVal.put("costincl", object.costincl);
		returnVal.put("onhand", object.onhand);
		returnVal.put("vartotalexcl", object.vartotalexcl);
		returnVal.put("vartotalincl", object.vartotalincl);
		returnVal.put("dispatch", object.dispatch);
		}

		return returnVal;
	}
    
	/**
	 * Null gives null. Sales, rebate and return figures for one period and dayno are put as held
	 * under keys equal to the FeeLine field names.
	 */
	public static JSONObject stockDailySalesToJson(final FeeLine object) throws JSONException {
		JSONObject returnVal = null;
		if(object!=null){
		returnVal = new JSONObject();
		returnVal.put("co", object.company);
		returnVal.put("branch", object.branch);
		returnVal.put("stockcode", object.stockcode);
		returnVal.put("period", object.period);
		returnVal.put("dayno", object.dayno);
		returnVal.put("saleqty", object.saleqty);
		returnVal.put("saleexcl", object.saleexcl);
		returnVal.put("rebateexcl", object.rebateexcl);
		returnVal.put("returnqty", object.returnqty);
		returnVal.put("returncostex", object.returncostex);
		returnVal.put("returnexcl", object.returnexcl);
		returnVal.put("returnrebate", object.returnrebate);
		}

		return returnVal;
	}

	/**
	 * Null gives null. description fills both description and description1, category0 fills both
	 * category0 and food, and taxCode fills vatcode. Weights, dimensions, cost and rebate figures,
	 * min and max quantities, kit costs, binloc values, fabric measures and scale tolerance pass
	 * through AppUtils.toDecimal; flags, codes, decimal settings, day counts and ids go in as
	 * held.
	 */
	public static JSONObject stockItemToJson(final StockMaster object) throws JSONException {
		JSONObject returnVal = null;
		if(object!=null){
		returnVal = new JSONObject();
		returnVal.put("co", object.company);
		returnVal.put("branch", object.branch);
		returnVal.put("pricecode", object.priceCode);
		returnVal.put("stockcode", object.stockCode);
		returnVal.put("lastcounteddate", object.lastCountedDate);
		returnVal.put("linkcode", object.linkCode);
		returnVal.put("stocktype", object.stockType);
		returnVal.put("barcode", object.barcode);
		// Both description keys carry the same field, so a reader that looks for either name finds
		// it.
		returnVal.put("description", object.description);
		returnVal.put("description1", object.description);
		returnVal.put("description2", object.description2);
		returnVal.put("vatcode", object.taxCode);
		returnVal.put("status", object.status);
		returnVal.put("deptcode", object.deptCode);
		returnVal.put("subdept", object.subDept);
		// category0 is written twice, under its own name and under food.
		returnVal.put("category0", object.category0);
		returnVal.put("food", object.category0);
		returnVal.put("category1", object.category1);
		returnVal.put("category2", object.category2);
		returnVal.put("category3", object.category3);
		returnVal.put("category4", object.category4);
		returnVal.put("supplier", object.supplier);
		returnVal.put("manufacturer", object.manufacturer);
		returnVal.put("suppcode", object.suppCode);
		returnVal.put("variant", object.variant);
		returnVal.put("binlocation", object.binLocation);
		returnVal.put("tilesize", object.tileSize);
		returnVal.put("tilegrade", object.tileGrade);
		returnVal.put("oemnumber", object.oemNumber);
		returnVal.put("costcode", object.costCode);
		returnVal.put("customsgroup", object.customsGroup);
		returnVal.put("defaultwh", object.defaultWh);
		returnVal.put("packsize", object.packSize);
		returnVal.put("seasoncode", object.seasonCode);
		returnVal.put("stocktakedate", object.stockTakeDate);
		returnVal.put("dispatchwh", object.dispatchWh);
		returnVal.put("notes", object.notes);
		returnVal.put("onlineurl", object.onlineUrl);
		returnVal.put("serialtrack", object.serialTrack);
		returnVal.put("purchaseitem", object.purchaseItem);
		returnVal.put("saleitem", object.saleItem);
		returnVal.put("inventoryitem", object.inventoryItem);
		returnVal.put("scaletype", object.scaleType);
		returnVal.put("scaleitem", object.scaleItem);
		returnVal.put("allowreturns", object.allowReturns);
		returnVal.put("fabricitem", object.fabricItem);
		returnVal.put("tileitem", object.tileItem);
		returnVal.put("weighteditem", object.weightedItem);
		returnVal.put("palletitem", object.palletItem);
		returnVal.put("sizeitem", object.sizeItem);
		returnVal.put("dispatchitem", object.dispatchItem);
		returnVal.put("bomitem", object.bomItem);
		returnVal.put("beverageitem", object.beverageItem);
		returnVal.put("units", object.units);
		returnVal.put("costdecimal", object.costDecimal);
		returnVal.put("qtydecimal", object.qtyDecimal);
		returnVal.put("selldecimal", object.sellDecimal);
		// weight opens a run of converted values that ends at lastrebateexcl.
		returnVal.put("weight", AppUtils.toDecimal(object.weight));
		returnVal.put("itemlength", AppUtils.toDecimal(object.itemLength));
		returnVal.put("itembreadth", AppUtils.toDecimal(object.itemBreadth));
		returnVal.put("itemheight", AppUtils.toDecimal(object.itemHeight));
		returnVal.put("sqmbox", AppUtils.toDecimal(object.sqmBox));
		returnVal.put("lastcostexcl", AppUtils.toDecimal(object.lastCostExcl));
		returnVal.put("lastcostincl", AppUtils.toDecimal(object.lastCostIncl));
		returnVal.put("avgcostexcl", AppUtils.toDecimal(object.avgCostExcl));
		returnVal.put("avgcostincl", AppUtils.toDecimal(object.avgCostIncl));
		returnVal.put("buycostexcl", AppUtils.toDecimal(object.buyCostExcl));
		returnVal.put("buycostincl", AppUtils.toDecimal(object.buyCostIncl));
		returnVal.put("rebateavgexcl", AppUtils.toDecimal(object.rebateAvgExcl));
		returnVal.put("rebatelastexcl", AppUtils.toDecimal(object.rebateLastExcl));
		returnVal.put("sugsell", AppUtils.toDecimal(object.sugSell));
		returnVal.put("minqty", AppUtils.toDecimal(object.minQty));
		returnVal.put("maxqty", AppUtils.toDecimal(object.maxQty));
		returnVal.put("customsrate", AppUtils.toDecimal(object.customsRate));
		returnVal.put("costplusexcl", AppUtils.toDecimal(object.costPlusExcl));
		returnVal.put("costplusincl", AppUtils.toDecimal(object.costPlusIncl));
		returnVal.put("basecostexcl", AppUtils.toDecimal(object.baseCostExcl));
		returnVal.put("basecostincl", AppUtils.toDecimal(object.baseCostIncl));
		returnVal.put("defaultgp", AppUtils.toDecimal(object.defaultGp));
		returnVal.put("tareweight", AppUtils.toDecimal(object.tareWeight));
		returnVal.put("listcostexcl", AppUtils.toDecimal(object.listCostExcl));
		returnVal.put("listcostincl", AppUtils.toDecimal(object.listCostIncl));
		returnVal.put("customvatrate", AppUtils.toDecimal(object.customVatRate));
		returnVal.put("alcoholvolume", AppUtils.toDecimal(object.alcoholVolume));
		returnVal.put("miscgp", AppUtils.toDecimal(object.miscGp));
		returnVal.put("avgrebateexcl", AppUtils.toDecimal(object.avgRebateExcl));
		returnVal.put("lastrebateexcl", AppUtils.toDecimal(object.lastRebateExcl));
		returnVal.put("casepall", object.casePall);
		returnVal.put("singles", object.singles);
		returnVal.put("packcase", object.packCase);
		returnVal.put("splitcode", object.splitCode);
		returnVal.put("virtualcard", object.virtualCard);
		returnVal.put("reportingitem", object.reportingItem);
		returnVal.put("salegroup", object.saleGroup);
		returnVal.put("glpostgroup", object.glPostGroup);
		returnVal.put("kitfunction", object.kitFunction);
		returnVal.put("changeselling", object.changeSelling);
		returnVal.put("negativeqty", object.negativeQty);
		returnVal.put("sellbelowcost", object.sellBelowCost);
		returnVal.put("integrationflags", object.integrationFlags);
		returnVal.put("createdate", object.createDate);
		returnVal.put("createtime", object.createTime);
		returnVal.put("createuser", object.createUser);
		returnVal.put("createmacid", object.createMacId);
		returnVal.put("dtodate", object.dtoDate);
		returnVal.put("dtotime", object.dtoTime);
		returnVal.put("dtouser", object.dtoUser);
		returnVal.put("dtomacid", object.dtoMacId);
		returnVal.put("lengthcolor", object.lengthColor);
		returnVal.put("lengthsize", object.lengthSize);
		returnVal.put("wtcasestart", object.wtCaseStart);
		returnVal.put("wtcaselength", object.wtCaseLength);
		returnVal.put("leadtimedays", object.leadTimeDays);
		returnVal.put("purcardprty", object.purCardPrty);
		returnVal.put("averagestk", object.averageStk);
		returnVal.put("kitbuildper", object.kitBuildPer);
		returnVal.put("itemid", object.itemId);
		returnVal.put("wooid", object.wooId);
		returnVal.put("shelflifedays", object.shelfLifeDays);
		returnVal.put("sellbydays", object.sellByDays);
		returnVal.put("palletquantity", object.palletQuantity);
		returnVal.put("brandid", object.brandId);
		returnVal.put("version", object.version);
		returnVal.put("expressitem", object.expressItem);
		// bcadjfactor and its perc and val forms are converted, while bcadjfrom, bcadjto and
		// bcpriceinc go in as held.
		returnVal.put("bcadjfactor", AppUtils.toDecimal(object.bcAdjFactor));
		returnVal.put("bcadjfrom", object.bcAdjFrom);
		returnVal.put("bcadjto", object.bcAdjTo);
		returnVal.put("bcpriceinc", object.bcpriceinc);
		returnVal.put("bcadjfactorperc", AppUtils.toDecimal(object.bcAdjFactorPerc));
		returnVal.put("bcadjfactorval", AppUtils.toDecimal(object.bcAdjFactorVal));
		returnVal.put("description3", object.description3);
		returnVal.put("outsesonord", object.outsesonord);
		returnVal.put("kitcostdesc1", object.kitCostDesc1);
		returnVal.put("kitcostdesc2", object.kitCostDesc2);
		returnVal.put("kitcostdesc3", object.kitCostDesc3);
		returnVal.put("kitcost1", AppUtils.toDecimal(object.kitCost1));
		returnVal.put("kitcost2", AppUtils.toDecimal(object.kitCost2));
		returnVal.put("kitcost3", AppUtils.toDecimal(object.kitCost3));
		returnVal.put("kitwasteperc", AppUtils.toDecimal(object.kitWastePerc));
		returnVal.put("kitcostfactor", AppUtils.toDecimal(object.kitCostFactor));
		returnVal.put("kitweighttol", AppUtils.toDecimal(object.kitWeightTol));
		returnVal.put("binlocmax", AppUtils.toDecimal(object.binlocMax));
		returnVal.put("binlocrate", AppUtils.toDecimal(object.binlocRate));
		returnVal.put("binlocmin", AppUtils.toDecimal(object.binlocMin));
		returnVal.put("lastrecvsupp", object.lastRecvSupp);
		returnVal.put("avgsalesqty", AppUtils.toDecimal(object.avgSalesQty));
		returnVal.put("scaleprice", object.scalePrice);
		returnVal.put("onlinerange", object.onlineRange);
		returnVal.put("bestbeforecode", object.bestBeforeCode);
		returnVal.put("splitcodeitem", object.splitCodeItem);
		returnVal.put("loyaltypnts", object.loyaltyPnts);
		returnVal.put("unipin", object.uniPin);
		returnVal.put("tilebatchtrack", object.tileBatchTrack);
		returnVal.put("autopurorder", object.autoPurOrder);
		returnVal.put("casingtemplate", object.casingTemplate);
		returnVal.put("containerid", object.containerId);
		returnVal.put("countryoforigin", object.countryOfOrigin);
		returnVal.put("defaultlanguage", object.defaultLanguage);
		returnVal.put("briefdescription", object.briefDescription);
		returnVal.put("isenabled", object.isEnabled);
		returnVal.put("ishidden", object.isHidden);
		returnVal.put("isalcoholic", object.isAlcoholic);
		returnVal.put("isnarcotic", object.isNarcotic);
		returnVal.put("friendlyname", object.friendlyName);
		returnVal.put("packageid", object.packageId);
		returnVal.put("subbrandid", object.subBrandId);
		returnVal.put("variableweight", object.variableWeight);
		returnVal.put("isvariant", object.isVariant);
		returnVal.put("misccostinput", object.miscCostInput);
		returnVal.put("miscreserved", object.miscReserved);
		returnVal.put("fabricgramssqm", AppUtils.toDecimal(object.fabricGramsSqm));
		returnVal.put("fabricwidth", AppUtils.toDecimal(object.fabricWidth));
		returnVal.put("fabricgramsmeter", AppUtils.toDecimal(object.fabricGramsMeter));
		returnVal.put("fabriccoreweight", AppUtils.toDecimal(object.fabricCoreWeight));
		returnVal.put("grvbinlocation", object.grvBinLocation);
		returnVal.put("miscbuyoutitem", object.miscBuyoutItem);
		returnVal.put("deliveryitem", object.deliveryItem);
		returnVal.put("tilepieces", object.tilePieces);
		returnVal.put("scaleverify", object.scaleVerify);
		returnVal.put("scaletolerance", AppUtils.toDecimal(object.scaleTolerance));
		returnVal.put("baleritem", object.balerItem);
		returnVal.put("packbale", object.packBale);
		returnVal.put("fabricrolls", object.fabricRolls);
		returnVal.put("sizecode", object.sizeCode);
		returnVal.put("colorcode", object.colorCode);
		returnVal.put("sizecolorgrp", object.sizeColorGrp);
		returnVal.put("sizegrpcode", object.sizeGrpCode);
		returnVal.put("linkedserial", object.linkedSerial);
		returnVal.put("printlabel", object.printLabel);
		returnVal.put("sctemplate", object.scTemplate);
		returnVal.put("descriptions", object.descriptions);
		returnVal.put("kvi", object.kvi);
		returnVal.put("divertcode", object.divertCode);
		returnVal.put("wtcasefactor", object.wtCaseFactor);
		returnVal.put("reordertype", object.reOrderType);
		returnVal.put("foreignbuycost", AppUtils.toDecimal(object.foreignBuyCost));
		returnVal.put("foreignccy", object.foreignCcy);
		returnVal.put("lastsaledate", object.lastSaleDate);
		returnVal.put("glsalesacc", object.glSalesAcc);
		returnVal.put("glexpenseacc", object.glExpenseAcc);
		returnVal.put("dcitem", object.dcItem);
		returnVal.put("tdss", object.tdss);
		returnVal.put("purcardrul", object.purcardrul);
		returnVal.put("kitprint", object.kitPrint);
		returnVal.put("frequency", object.frequency);
		returnVal.put("ordcase", object.ordCase);
		returnVal.put("express", object.express);
		returnVal.put("ignorepallet", object.ignorePallet);
		returnVal.put("template", object.template);
		returnVal.put("exclgrvdisc", object.exclGrvDisc);
		}

		return returnVal;
	}

	/**
	 * Null gives null. Kit quantities, prices, fixed cost and waste are put as held.
	 */
	public static JSONObject kitComponentToJson(final StockKitMaster object) throws JSONException {
		JSONObject returnVal = null;
		if(object!=null){
		returnVal = new JSONObject();
		returnVal.put("co", object.company);
		returnVal.put("branch", object.branch);
		returnVal.put("stockcode", object.stockCode);
		returnVal.put("kitstockcode", object.kitStockCode);
		returnVal.put("kitlinkcode", object.kitLinkCode);
		returnVal.put("kitunits", object.kitUnits);
		returnVal.put("kitlinkqty", object.kitLinkQty);
		returnVal.put("kitqty", object.kitQty);
		returnVal.put("kitpriceexcl", object.kitPriceExcl);
		returnVal.put("kitpriceincl", object.kitPriceIncl);
		returnVal.put("kitfixedcost", object.kitFixedCost);
		returnVal.put("kitprintprice", object.kitPrintPrice);
		returnVal.put("kitwaste", object.kitWaste);
		}

		return returnVal;
	}

	/**
	 * Null gives null. cases and splitqty pass through AppUtils.toWhole while the other quantities
	 * and weight use AppUtils.toDecimal; lastquantity and lastcostexcl are put as held.
	 */
	public static JSONObject stockLocationToJson(final StockBalance object) throws JSONException {
		JSONObject returnVal = null;
		if(object!=null){
		returnVal = new JSONObject();
		returnVal.put("co", object.company);
		returnVal.put("branch", object.branch);
		returnVal.put("wh", object.wh);
		returnVal.put("stockcode", object.stockCode);
		returnVal.put("linkcode", object.linkCode);
		returnVal.put("lastsupplier", object.lastSupplier);
		returnVal.put("lastinvoiceno", object.lastInvoiceNo);
		returnVal.put("lastgrvno", object.lastGrvNo);
		returnVal.put("ap", object.ap);
		returnVal.put("onhand", AppUtils.toDecimal(object.onhand));
		returnVal.put("salesorder", AppUtils.toDecimal(object.salesOrder));
		returnVal.put("purorder", AppUtils.toDecimal(object.purOrder));
		returnVal.put("laybye", AppUtils.toDecimal(object.laybye));
		returnVal.put("dispatch", AppUtils.toDecimal(object.dispatch));
		returnVal.put("consignment", AppUtils.toDecimal(object.consignment));
		returnVal.put("unpacked", AppUtils.toDecimal(object.unpacked));
		returnVal.put("intransit", AppUtils.toDecimal(object.intransit));
		// The only two values in this class sent through AppUtils.toWhole instead of toDecimal.
		returnVal.put("cases", AppUtils.toWhole(object.cases));
		returnVal.put("damaged", AppUtils.toDecimal(object.damaged));
		returnVal.put("splitqty", AppUtils.toWhole(object.splitQty));
		returnVal.put("weight", AppUtils.toDecimal(object.weight));
		returnVal.put("lastquantity", object.lastQuantity);
		returnVal.put("lastcostexcl", object.lastCostExcl);
		}

		return returnVal;
	}

	/**
	 * Null gives null. SerializableRecord fields fill keys with other names: label to co, code to
	 * branch, note to stockcode, reference to linkcode, count to period, index to dayno and flags
	 * to units; the sale, grv, return, promo and inter figures keep their own names and go in as
	 * held.
	 */
	public static JSONObject stockPeriodToJson(final SerializableRecord object) throws JSONException {
		JSONObject returnVal = null;
		if(object!=null){
		returnVal = new JSONObject();
		returnVal.put("co", object.label);
		returnVal.put("branch", object.code);
		returnVal.put("stockcode", object.note);
		returnVal.put("linkcode", object.reference);
		returnVal.put("period", object.count);
		returnVal.put("dayno", object.index);
		returnVal.put("saleqty", object.saleQty);
		returnVal.put("salecostex", object.saleCostex);
		returnVal.put("saleexcl", object.saleExcl);
		returnVal.put("rebateexcl", object.rebateExcl);
		returnVal.put("linkqty", object.linkQty);
		returnVal.put("onhand", object.onhand);
		returnVal.put("grvqty", object.grvQty);
		returnVal.put("grvlinkqty", object.grvLinkQty);
		returnVal.put("grvtotalexcl", object.grvTotalExcl);
		returnVal.put("grvrebamnt", object.grvRebAmnt);
		returnVal.put("returnqty", object.returnQty);
		returnVal.put("returncostex", object.returnCostex);
		returnVal.put("returnexcl", object.returnExcl);
		returnVal.put("promoqty", object.promoQty);
		returnVal.put("promolinkqty", object.promoLinkQty);
		returnVal.put("promocost", object.promoCost);
		returnVal.put("promosale", object.promoSale);
		returnVal.put("interqty", object.interQty);
		returnVal.put("interlinkqty", object.interLinkQty);
		returnVal.put("intercost", object.interCost);
		returnVal.put("intersale", object.interSale);
		returnVal.put("units", object.flags);
		}

		return returnVal;
	}

	/**
	 * Null gives null. TicketDraft fields fill keys with other names: ticketId to co, ticketCode
	 * to branch, ticketName to stockcode, ticketStatus to linkcode, ticketType to suppcode,
	 * ticketDescription to account, queueName to name, retryCount to units, reference to packsize,
	 * hours to packcase, amount to casepall, noteA to reordertype and noteB to pinrulecode.
	 */
	public static JSONObject supplierProductToJson(final TicketDraft object) throws JSONException {
		JSONObject returnVal = null;
		if(object!=null){
		returnVal = new JSONObject();
		returnVal.put("co", object.ticketId);
		returnVal.put("branch", object.ticketCode);
		returnVal.put("stockcode", object.ticketName);
		returnVal.put("linkcode", object.ticketStatus);
		returnVal.put("suppcode", object.ticketType);
		returnVal.put("account", object.ticketDescription);
		returnVal.put("name", object.queueName);
		returnVal.put("units", object.retryCount);
		returnVal.put("packsize", object.reference);
		returnVal.put("packcase", object.hours);
		returnVal.put("casepall", object.amount);
		returnVal.put("reordertype", object.noteA);
		returnVal.put("pinrulecode", object.noteB);
		}

		return returnVal;
	}

	/**
	 * Null gives null. quantity and price are put as held, but every other number except lineno,
	 * units, noofbox and ap passes through AppUtils.toDecimal; codes, flags and the stamps go in
	 * as held.
	 */
	public static JSONObject stockTransactionToJson(final TransactionRecord object) throws JSONException {
		JSONObject returnVal = null;
		if(object!=null){
		returnVal = new JSONObject();
		returnVal.put("co", object.company);
		returnVal.put("branch", object.branch);
		returnVal.put("txtp", object.txtp);
		returnVal.put("docno", object.docno);
		returnVal.put("lineno", object.lineno);
		returnVal.put("stockcode", object.stockcode);
		returnVal.put("linkcode", object.linkcode);
		returnVal.put("stocktype", object.stocktype);
		returnVal.put("description1", object.description1);
		returnVal.put("description2", object.description2);
		returnVal.put("quantity", object.quantity);
		returnVal.put("price", object.price);
		returnVal.put("totalexcl", AppUtils.toDecimal(object.totalexcl));
		returnVal.put("totalincl", AppUtils.toDecimal(object.totalincl));
		returnVal.put("totalvat", AppUtils.toDecimal(object.totalvat));
		returnVal.put("vatcode", object.vatcode);
		returnVal.put("vatrate", AppUtils.toDecimal(object.vatrate));
		returnVal.put("captureqty", AppUtils.toDecimal(object.captureqty));
		returnVal.put("adjusttype", object.adjusttype);
		returnVal.put("suppcode", object.suppcode);
		returnVal.put("barcode", object.barcode);
		returnVal.put("lastcostexcl", AppUtils.toDecimal(object.lastcostexcl));
		returnVal.put("lastcostincl", AppUtils.toDecimal(object.lastcostincl));
		returnVal.put("avgcostexcl", AppUtils.toDecimal(object.avgcostexcl));
		returnVal.put("avgcostincl", AppUtils.toDecimal(object.avgcostincl));
		returnVal.put("sellincl", AppUtils.toDecimal(object.sellincl));
		returnVal.put("sellexcl", AppUtils.toDecimal(object.sellexcl));
		returnVal.put("onhand", AppUtils.toDecimal(object.onhand));
		returnVal.put("rebamnt", AppUtils.toDecimal(object.rebamnt));
		returnVal.put("sqmbox", AppUtils.toDecimal(object.sqmbox));
		returnVal.put("cases", AppUtils.toDecimal(object.cases));
		returnVal.put("dtodate", object.dtodate);
		returnVal.put("dtotime", object.dtotime);
		returnVal.put("dtouser", object.dtouser);
		returnVal.put("dtomacid", object.dtomacid);
		returnVal.put("trandate", object.trandate);
		returnVal.put("linkqty", AppUtils.toDecimal(object.linkqty));
		returnVal.put("ap", object.ap);
		returnVal.put("lineibtrebate", AppUtils.toDecimal(object.lineibtrebate));
		returnVal.put("rebavgamnt", AppUtils.toDecimal(object.rebavgamnt));
		returnVal.put("units", object.units);
		returnVal.put("onhand2", AppUtils.toDecimal(object.onhand2));
		returnVal.put("virtualcard", object.virtualcard);
		returnVal.put("status", object.status);
		returnVal.put("capturetype", object.capturetype);
		returnVal.put("tileitem", object.tileitem);
		returnVal.put("tilebatchtrack", object.tilebatchtrack);
		returnVal.put("sizeitem", object.sizeitem);
		returnVal.put("recvqty", AppUtils.toDecimal(object.recvqty));
		returnVal.put("ibttype", object.ibttype);
		returnVal.put("noofbox", object.noofbox);
		returnVal.put("serialtrack", object.serialtrack);
		}

		return returnVal;
	}

	/**
	 * No null guard. totalexcl, totalincl, docvat and ibtrebate pass through AppUtils.toDecimal;
	 * the from and to branch and warehouse, the create, auth and scan details and the base
	 * references are put as held.
	 */
	public static JSONObject stockTransferToJson(final StockDocument object) throws JSONException {

		final JSONObject returnVal = new JSONObject();
		returnVal.put("co", object.company);
		returnVal.put("branch", object.branch);
		returnVal.put("txtp", object.txtp);
		returnVal.put("docno", object.docno);
		returnVal.put("trandate", object.trandate);
		returnVal.put("reference", object.reference);
		returnVal.put("details", object.details);
		returnVal.put("totalexcl", AppUtils.toDecimal(object.totalexcl));
		returnVal.put("totalincl", AppUtils.toDecimal(object.totalincl));
		returnVal.put("docvat", AppUtils.toDecimal(object.docvat));
		returnVal.put("frombranch", object.frombranch);
		returnVal.put("tobranch", object.tobranch);
		returnVal.put("fromwh", object.fromwh);
		returnVal.put("towh", object.towh);
		returnVal.put("printprice", object.printprice);
		returnVal.put("pricecat", object.pricecat);
		returnVal.put("status", object.status);
		returnVal.put("createuser", object.createuser);
		returnVal.put("createdate", object.createdate);
		returnVal.put("createtime", object.createtime);
		returnVal.put("createmacid", object.createmacid);
		returnVal.put("authuser", object.authuser);
		returnVal.put("authdate", object.authdate);
		returnVal.put("authtime", object.authtime);
		returnVal.put("authmacid", object.authmacid);
		returnVal.put("sapdocno", object.sapdocno);
		returnVal.put("stocktake", object.stocktake);
		returnVal.put("basetxtp", object.basetxtp);
		returnVal.put("basedoc", object.basedoc);
		returnVal.put("baseref", object.baseref);
		returnVal.put("ap", object.ap);
		returnVal.put("detaillines", object.detaillines);
		returnVal.put("ibtrebate", AppUtils.toDecimal(object.ibtrebate));
		returnVal.put("version", object.version);
		returnVal.put("adjreason", object.adjreason);
		returnVal.put("notes", object.notes);
		returnVal.put("gltrace", object.gltrace);
		returnVal.put("ibttype", object.ibttype);
		returnVal.put("sourceibt", object.sourceibt);
		returnVal.put("ibtreqno", object.ibtreqno);
		returnVal.put("scandate", object.scandate);
		returnVal.put("scantime", object.scantime);
		returnVal.put("scanuser", object.scanuser);
		returnVal.put("scanmacid", object.scanmacid);
		return returnVal;
	}

	/**
	 * Null gives null. Reads the same AppParam as parameterToJson but writes only mod, co,
	 * paramno, paramname, paramvalue and issystem.
	 */
	public static JSONObject systemParameterToJson(final AppParam object) throws JSONException {
		JSONObject returnVal = null;
		if(object!=null){
		returnVal = new JSONObject();
		returnVal.put("mod", object.moduleCode);
		returnVal.put("co", object.company);
		returnVal.put("paramno", object.paramNo);
		returnVal.put("paramname", object.description);
		returnVal.put("paramvalue", object.value);
		returnVal.put("issystem", object.isSystem);
		}

		return returnVal;
	}
    
	/**
	 * Null gives null. code fills tendertype, name tenderdesc, ledgerAccount glacno and typeCode
	 * tenderform; allowSubTypes, codeType and displaySeq keep their names in lower case.
	 */
	public static JSONObject tenderToJson(final TenderRecord object) throws JSONException {
		JSONObject returnVal = null;
		if(object!=null){
		returnVal = new JSONObject();
		returnVal.put("tendertype", object.code);
		returnVal.put("tenderdesc", object.name);
		returnVal.put("allowsubtypes", object.allowSubTypes);
		returnVal.put("glacno", object.ledgerAccount);
		returnVal.put("codetype", object.codeType);
		returnVal.put("displayseq", object.displaySeq);
		returnVal.put("tenderform", object.typeCode);
		}

		return returnVal;
	}

	/**
	 * Null gives null. Every value is put as held under keys equal to the TillAudit field names,
	 * with company filling co.
	 */
	public static JSONObject tillFunctionToJson(final TillAudit object) throws JSONException {
		JSONObject returnVal = null;
		if(object!=null){
		returnVal = new JSONObject();
		returnVal.put("co", object.company);
		returnVal.put("branch", object.branch);
		returnVal.put("tillno", object.tillno);
		returnVal.put("functioncode", object.functioncode);
		returnVal.put("unlockkey", object.unlockkey);
		returnVal.put("details", object.details);
		returnVal.put("dtodate", object.dtodate);
		returnVal.put("dtotime", object.dtotime);
		returnVal.put("dtouser", object.dtouser);
		returnVal.put("dtomacid", object.dtomacid);
		returnVal.put("cashupno", object.cashupno);
		}

		return returnVal;
	}

	/**
	 * Null gives null. Old and new quantity, price and roll number sit side by side: quantity,
	 * price and rollno from the old fields, newqty, newprice and newrollno from the new ones.
	 */
	public static JSONObject tillRequestLineToJson(final TillSuperReqAudit object) throws JSONException {
		JSONObject returnVal = null;
		if(object!=null){
		returnVal = new JSONObject();
		returnVal.put("co", object.company);
		returnVal.put("branch", object.branch);
		returnVal.put("reqno", object.reqNo);
		returnVal.put("txtp", object.txtp);
		returnVal.put("docno", object.docNo);
		returnVal.put("account", object.account);
		returnVal.put("tillno", object.tillNo);
		returnVal.put("action", object.action);
		returnVal.put("lineno", object.lineNo);
		returnVal.put("stockcode", object.stockCode);
		returnVal.put("linkcode", object.linkCode);
		returnVal.put("description1", object.description1);
		returnVal.put("description2", object.description2);
		returnVal.put("quantity", object.quantity);
		returnVal.put("price", object.price);
		returnVal.put("rollno", object.rollNo);
		returnVal.put("newqty", object.newqty);
		returnVal.put("newprice", object.newPrice);
		returnVal.put("newrollno", object.newRollNo);
		}

		return returnVal;
	}

	/**
	 * Null gives null. Request and authorisation details each get their own date, time, user and
	 * macid keys; tempTableName fills temptablename and txType fills txtp.
	 */
	public static JSONObject tillRequestToJson(final SupervisorReq object) throws JSONException {
		JSONObject returnVal = null;
		if(object!=null){
		returnVal = new JSONObject();
		returnVal.put("co", object.company);
		returnVal.put("branch", object.branch);
		returnVal.put("reqno", object.reqNo);
		returnVal.put("txtp", object.txType);
		returnVal.put("docno", object.docNo);
		returnVal.put("account", object.account);
		returnVal.put("tillno", object.tillNo);
		returnVal.put("temptablename", object.tempTableName);
		returnVal.put("reqdate", object.reqDate);
		returnVal.put("reqtime", object.reqTime);
		returnVal.put("requser", object.reqUser);
		returnVal.put("reqmacid", object.reqMacId);
		returnVal.put("reqtype", object.reqType);
		returnVal.put("reqnotes", object.reqNotes);
		returnVal.put("status", object.status);
		returnVal.put("authnotes", object.authNotes);
		returnVal.put("authdate", object.authDate);
		returnVal.put("authtime", object.authTime);
		returnVal.put("authuser", object.authUser);
		returnVal.put("authmacid", object.authMacId);
		}

		return returnVal;
	}

	/**
	 * No null guard. title, subtitle and label fill co, branch and tillno, and startTime fills
	 * cashupno. Floats, tender sales and counts, pickups, payouts, rounding and over-under figures
	 * pass through AppUtils.toDecimal; codes, flags and keys go in as held.
	 */
	public static JSONObject tillToJson(final RecordEntry object) throws JSONException {

		final JSONObject returnVal = new JSONObject();
		returnVal.put("dateopen", object.openDate);
		returnVal.put("timeopen", object.openTime);
		returnVal.put("dateclose", object.closeDate);
		returnVal.put("timeclose", object.closeTime);
		returnVal.put("co", object.title);
		returnVal.put("branch", object.subtitle);
		returnVal.put("tillno", object.label);
		returnVal.put("name", object.tillName);
		returnVal.put("status", object.status);
		returnVal.put("cashupdate", object.cashupdate);
		returnVal.put("docprefix", object.docPrefix);
		returnVal.put("dtodate", object.dtoDate);
		returnVal.put("dtotime", object.dtoTime);
		returnVal.put("dtouser", object.dtoUser);
		returnVal.put("dtomacid", object.dtoMacId);
		returnVal.put("cashupno", object.startTime);
		returnVal.put("voidcount", object.voidCount);
		returnVal.put("expresscalltime", object.expressCallTime);
		returnVal.put("tendercode1", object.tenderCode1);
		returnVal.put("tendercode2", object.tenderCode2);
		returnVal.put("tendercode3", object.tenderCode3);
		returnVal.put("tendercode4", object.tenderCode4);
		returnVal.put("tenderform1", object.tenderForm1);
		returnVal.put("tenderform2", object.tenderForm2);
		returnVal.put("tenderform3", object.tenderForm3);
		returnVal.put("tenderform4", object.tenderForm4);
		returnVal.put("lastcashupdate", object.lastCashupDate);
		returnVal.put("lastcashuptime", object.lastCashupTime);
		returnVal.put("lasttxtp", object.lastTxType);
		returnVal.put("lastdocno", object.lastDocNo);
		returnVal.put("tillmessage", object.tillMessage);
		returnVal.put("sealno", object.sealNo);
		returnVal.put("sealsecurity", object.sealSecurity);
		returnVal.put("unlockkey", object.unlockKey);
		returnVal.put("relieftill", object.reliefTill);
		returnVal.put("returnvouchers", object.returnVouchers);
		returnVal.put("admintill", object.adminTill);
		returnVal.put("defaultname", object.defaultName);
		returnVal.put("syslock", object.sysLock);
		returnVal.put("parksalesonly", object.parkSalesOnly);
		returnVal.put("expresstill", object.expressTill);
		returnVal.put("expressstatus", object.expressStatus);
		returnVal.put("expresscalltill", object.expressCallTill);
		returnVal.put("tellertill", object.tellerTill);
		returnVal.put("walletkey", object.walletKey);
		// openingFloat and closingFloat fill openfloat and closefloat.
		returnVal.put("openfloat", AppUtils.toDecimal(object.openingFloat));
		returnVal.put("closefloat", AppUtils.toDecimal(object.closingFloat));
		// cash, cheques, creditcards, vouchers and transfers are filled from topMargin,
		// bottomMargin, width, height and scaleX in that order; a rename on either side must keep
		// this pairing.
		returnVal.put("cash", AppUtils.toDecimal(object.topMargin));
		returnVal.put("cheques", AppUtils.toDecimal(object.bottomMargin));
		returnVal.put("creditcards", AppUtils.toDecimal(object.width));
		returnVal.put("vouchers", AppUtils.toDecimal(object.height));
		returnVal.put("transfers", AppUtils.toDecimal(object.scaleX));
		returnVal.put("tenderamount1", AppUtils.toDecimal(object.tender1Sales));
		returnVal.put("tenderamount2", AppUtils.toDecimal(object.tender2Sales));
		returnVal.put("tenderamount3", AppUtils.toDecimal(object.tender3Sales));
		returnVal.put("tenderamount4", AppUtils.toDecimal(object.tender4Sales));
		returnVal.put("cashcount", AppUtils.toDecimal(object.cashCount));
		returnVal.put("chequescount", AppUtils.toDecimal(object.chequeCount));
		returnVal.put("creditcardscount", AppUtils.toDecimal(object.cardCount));
		returnVal.put("voucherscount", AppUtils.toDecimal(object.voucherCount));
		returnVal.put("transferscount", AppUtils.toDecimal(object.transferCount));
		returnVal.put("tender1count", AppUtils.toDecimal(object.tender1Count));
		returnVal.put("tender2count", AppUtils.toDecimal(object.tender2Count));
		returnVal.put("tender3count", AppUtils.toDecimal(object.tender3Count));
		returnVal.put("tender4count", AppUtils.toDecimal(object.tender4Count));
		returnVal.put("pickups", AppUtils.toDecimal(object.pickups));
		returnVal.put("payouts", AppUtils.toDecimal(object.payouts));
		returnVal.put("defaultfloat", AppUtils.toDecimal(object.defaultFloat));
		returnVal.put("roundingup", AppUtils.toDecimal(object.roundingUp));
		returnVal.put("roundingdown", AppUtils.toDecimal(object.roundingDown));
		returnVal.put("cashcountgross", AppUtils.toDecimal(object.cashCountGross));
		returnVal.put("mandiscount", AppUtils.toDecimal(object.manDiscount));
		returnVal.put("mantotal", AppUtils.toDecimal(object.manTotal));
		returnVal.put("underover", AppUtils.toDecimal(object.underOver));
		returnVal.put("wallets", AppUtils.toDecimal(object.walletSales));
		returnVal.put("walletscount", AppUtils.toDecimal(object.walletCount));
		// From bioid on, the values are ids and flags put as held.
		returnVal.put("bioid", object.bioId);
		returnVal.put("cashdevice", object.cashDevice);
		returnVal.put("cashierid", object.cashierId);
		returnVal.put("offlinetill", object.offlineTill);
		returnVal.put("coftillno", object.cofTillNo);
		returnVal.put("otllickey", object.otlLicKey);
		returnVal.put("endpointurl", object.endpointUrl);
		return returnVal;
	}

	/**
	 * No null guard. startDate and endDate fill shiftdate_start and shiftdate_end, and startTime
	 * and endTime the matching shifttime keys.
	 */
	public static JSONObject userShiftToJson(final ShiftRecord object) throws JSONException {

		final JSONObject returnVal = new JSONObject();
		returnVal.put("co", object.company);
		returnVal.put("branch", object.branch);
		returnVal.put("usercode", object.userCode);
		returnVal.put("shiftdate_start", object.startDate);
		returnVal.put("shiftdate_end", object.endDate);
		returnVal.put("shifttime_start", object.startTime);
		returnVal.put("shifttime_end", object.endTime);
		return returnVal;
	}

	/**
	 * No null guard. defaultCompany, defaultBranch, defaultSalesRep and defaultAccount fill the
	 * def keys, tillNo deftillno, warehouse defwh, cardId supercardno and passwordChangeDate
	 * pswddate. Limits and tender codes are put as held.
	 */
	public static JSONObject userToJson(final User object) throws JSONException {

		final JSONObject returnVal = new JSONObject();
		returnVal.put("usercode", object.userCode);
		returnVal.put("userid", object.userId);
		returnVal.put("userpswd", object.password);
		returnVal.put("usergroup", object.userGroup);
		returnVal.put("username", object.userName);
		returnVal.put("email", object.email);
		returnVal.put("phone", object.phone);
		returnVal.put("status", object.status);
		returnVal.put("defco", object.defaultCompany);
		returnVal.put("defbranch", object.defaultBranch);
		returnVal.put("supervisor", object.supervisor);
		returnVal.put("defsalerep", object.defaultSalesRep);
		returnVal.put("defaccount", object.defaultAccount);
		returnVal.put("deftillno", object.tillNo);
		returnVal.put("defwh", object.warehouse);
		returnVal.put("supercardno", object.cardId);
		returnVal.put("profitcalccost", object.profitCalcCost);
		returnVal.put("allowviewcost", object.allowViewCost);
		returnVal.put("allowviewprofit", object.allowViewProfit);
		returnVal.put("allowcash", object.allowCash);
		// The allow flags come from access flags out of numeric order: cheques from accessFlag8,
		// creditcards from 4, vouchers from 6, transfers from 7 and tendertype1 to tendertype4
		// from 9 to 12.
		returnVal.put("allowcheques", object.accessFlag8);
		returnVal.put("allowcreditcards", object.accessFlag4);
		returnVal.put("allowvouchers", object.accessFlag6);
		returnVal.put("allowtransfers", object.accessFlag7);
		returnVal.put("allowtendertype1", object.accessFlag9);
		returnVal.put("allowtendertype2", object.accessFlag10);
		returnVal.put("allowtendertype3", object.accessFlag11);
		returnVal.put("allowtendertype4", object.accessFlag12);
		// tender1Code to tender4Code fill tendertype1 to tendertype4, while tenderForm1 to
		// tenderForm4 keep their names.
		returnVal.put("tendertype1", object.tender1Code);
		returnVal.put("tendertype2", object.tender2Code);
		returnVal.put("tendertype3", object.tender3Code);
		returnVal.put("tendertype4", object.tender4Code);
		returnVal.put("tenderform1", object.tenderForm1);
		returnVal.put("tenderform2", object.tenderForm2);
		returnVal.put("tenderform3", object.tenderForm3);
		returnVal.put("tenderform4", object.tenderForm4);
		returnVal.put("limitcash", object.limitCash);
		returnVal.put("limitcheques", object.limitCheques);
		returnVal.put("limitcreditcards", object.limitCreditCards);
		returnVal.put("limitvouchers", object.limitVouchers);
		returnVal.put("limittransfers", object.limitTransfers);
		returnVal.put("limittendertype1", object.limitTenderType1);
		returnVal.put("limittendertype2", object.limitTenderType2);
		returnVal.put("limittendertype3", object.limitTenderType3);
		returnVal.put("limittendertype4", object.limitTenderType4);
		returnVal.put("pswddate", object.passwordChangeDate);
		returnVal.put("lastlogdate", object.lastLogDate);
		returnVal.put("lastlogtime", object.lastLogTime);
		returnVal.put("lastlogmacid", object.lastLogMacId);
		returnVal.put("lastlogexe", object.lastLogExe);
		return returnVal;
	}

	/**
	 * Null gives null. Each line carries one variantcode with fromqty, toqty and its excl and incl
	 * prices, all as held.
	 */
	public static JSONObject variantPromotionLineToJson(final PromotionVariantLine object) throws JSONException {
		JSONObject returnVal = null;
		if(object!=null){
		returnVal = new JSONObject();
		returnVal.put("co", object.company);
		returnVal.put("branch", object.branch);
		returnVal.put("varpromno", object.varpromno);
		returnVal.put("variantcode", object.variantcode);
		returnVal.put("fromqty", object.fromqty);
		returnVal.put("toqty", object.toqty);
		returnVal.put("pricecode", object.pricecode);
		returnVal.put("excl", object.excl);
		returnVal.put("incl", object.incl);
		returnVal.put("vatcode", object.vatcode);
		returnVal.put("onlinerange", object.onlinerange);
		}

		return returnVal;
	}

	/**
	 * No null guard. Overloaded with the RecordKey form below; the compile-time type of the
	 * argument picks which one runs. promotionNo fills varpromno and the rest keep their
	 * lower-case field names.
	 */
	public static JSONObject variantPromotionToJson(final PromotionVariant object) throws JSONException {

		final JSONObject returnVal = new JSONObject();
		returnVal.put("co", object.company);
		returnVal.put("branch", object.branch);
		returnVal.put("varpromno", object.promotionNo);
		returnVal.put("description", object.description);
		returnVal.put("fromdate", object.fromdate);
		returnVal.put("todate", object.todate);
		returnVal.put("varpromtype", object.varpromtype);
		returnVal.put("status", object.status);
		returnVal.put("vipprogresslevel", object.vipprogresslevel);
		returnVal.put("promocolour", object.promocolour);
		returnVal.put("beesstatus", object.beesstatus);
		returnVal.put("dtodate", object.dtodate);
		returnVal.put("dtotime", object.dtotime);
		returnVal.put("dtouser", object.dtouser);
		returnVal.put("dtomacid", object.dtomacid);
		return returnVal;
	}

	/**
	 * The variant promotion header as StockDatabase.getPromoVariantHeader reads it (a RecordKey,
	 * filled by cursorToVariantPromo), under the same keys as the PromotionVariant form.
	 */
	public static JSONObject variantPromotionToJson(final RecordKey object) throws JSONException {
		// No null guard. Every key is filled from a generically named RecordKey field: primaryKey
		// and secondaryKey give co and branch, kind varpromno, notes and owner fromdate and
		// todate, label status, extra1 and extra2 promocolour and beesstatus, and status,
		// category, region and code the four stamp keys.
		final JSONObject returnVal = new JSONObject();
		returnVal.put("co", object.primaryKey);
		returnVal.put("branch", object.secondaryKey);
		returnVal.put("varpromno", object.kind);
		returnVal.put("description", object.title);
		returnVal.put("fromdate", object.notes);
		returnVal.put("todate", object.owner);
		returnVal.put("varpromtype", object.detail);
		returnVal.put("status", object.label);
		returnVal.put("vipprogresslevel", object.reference);
		returnVal.put("promocolour", object.extra1);
		returnVal.put("beesstatus", object.extra2);
		returnVal.put("dtodate", object.status);
		returnVal.put("dtotime", object.category);
		returnVal.put("dtouser", object.region);
		returnVal.put("dtomacid", object.code);
		return returnVal;
	}

	/**
	 * No null guard. registration fills registerno and mileage lastkm; asset, insurance,
	 * maintenance and finance details, fuelcapacity and tonnage are put as held.
	 */
	public static JSONObject vehicleToJson(final Vehicle object) throws JSONException {

		final JSONObject returnVal = new JSONObject();
		returnVal.put("co", object.company);
		returnVal.put("registerno", object.registration);
		returnVal.put("licenseno", object.licenseNo);
		returnVal.put("description", object.description);
		returnVal.put("vehicletype", object.vehicleType);
		returnVal.put("make", object.make);
		returnVal.put("model", object.model);
		returnVal.put("year", object.year);
		returnVal.put("vinno", object.vinNo);
		returnVal.put("engineno", object.engineNo);
		returnVal.put("fueltype", object.fuelType);
		returnVal.put("fuelcapacity", object.fuelCapacity);
		returnVal.put("transtype", object.transType);
		returnVal.put("tonnage", object.tonnage);
		returnVal.put("trackingid", object.trackingId);
		returnVal.put("tolltagid", object.tollTagId);
		returnVal.put("licenserenewal", object.licenseRenewal);
		returnVal.put("costcenter", object.costCenter);
		returnVal.put("assetvalue", object.assetValue);
		returnVal.put("assetvaluedate", object.assetValueDate);
		returnVal.put("insuredby", object.insuredBy);
		returnVal.put("insurepolno", object.insurePolNo);
		returnVal.put("insurepolrenewal", object.insurePolRenewal);
		returnVal.put("insurevalue", object.insureValue);
		returnVal.put("maintplanby", object.maintPlanBy);
		returnVal.put("maintplanno", object.maintPlanNo);
		returnVal.put("maintplanexpdate", object.maintPlanExpDate);
		returnVal.put("financeby", object.financeBy);
		returnVal.put("financeno", object.financeNo);
		returnVal.put("financeperiod", object.financePeriod);
		returnVal.put("serviceintervals", object.serviceIntervals);
		returnVal.put("lastservicedate", object.lastServiceDate);
		returnVal.put("lastservicekm", object.lastServiceKm);
		returnVal.put("lastkm", object.mileage);
		returnVal.put("status", object.status);
		returnVal.put("dtodate", object.dtoDate);
		returnVal.put("dtotime", object.dtoTime);
		returnVal.put("dtouser", object.dtoUser);
		returnVal.put("dtomacid", object.dtoMacId);
		return returnVal;
	}

	/**
	 * No null guard. memberId fills vipno; every other key matches its field name in lower case
	 * apart from company filling co.
	 */
	public static JSONObject vipCustomerToJson(final VipMember object) throws JSONException {

		final JSONObject returnVal = new JSONObject();
		returnVal.put("co", object.company);
		returnVal.put("vipno", object.memberId);
		returnVal.put("sourcebranch", object.sourceBranch);
		returnVal.put("vipcardno", object.vipCardNo);
		returnVal.put("name", object.name);
		returnVal.put("title", object.title);
		returnVal.put("address1", object.address1);
		returnVal.put("address2", object.address2);
		returnVal.put("address3", object.address3);
		returnVal.put("address4", object.address4);
		returnVal.put("postcode", object.postCode);
		returnVal.put("cellno", object.cellNo);
		returnVal.put("telephone", object.telephone);
		returnVal.put("email", object.email);
		returnVal.put("datejoined", object.dateJoined);
		returnVal.put("birthdate", object.birthDate);
		returnVal.put("idno", object.idNo);
		returnVal.put("gender", object.gender);
		returnVal.put("status", object.status);
		returnVal.put("vipcatcode", object.vipCatCode);
		returnVal.put("vippackcode", object.vipPackCode);
		returnVal.put("vipgradecode", object.vipGradeCode);
		returnVal.put("debaccount", object.debAccount);
		returnVal.put("dtodate", object.dtoDate);
		returnVal.put("dtotime", object.dtoTime);
		returnVal.put("dtouser", object.dtoUser);
		returnVal.put("dtomacid", object.dtoMacId);
		returnVal.put("vendorcardno", object.vendorCardNo);
		returnVal.put("area", object.area);
		returnVal.put("suburb", object.suburb);
		returnVal.put("memberpswd", object.memberPassword);
		return returnVal;
	}

	/**
	 * Null gives null. number fills vipno, companyCode co and branchCode sourcebranch, the last
	 * key written; points goes in as held.
	 */
	public static JSONObject vipHistoryToJson(final VipTransaction object) throws JSONException {
		JSONObject returnVal = null;
		if(object!=null){
		returnVal = new JSONObject();
		returnVal.put("co", object.companyCode);
		returnVal.put("vipno", object.number);
		returnVal.put("trandate", object.tranDate);
		returnVal.put("txtp", object.txTp);
		returnVal.put("details", object.details);
		returnVal.put("docno", object.docNo);
		returnVal.put("reference", object.reference);
		returnVal.put("drcr", object.drCr);
		returnVal.put("points", object.points);
		returnVal.put("dtodate", object.dtoDate);
		returnVal.put("dtotime", object.dtoTime);
		returnVal.put("dtouser", object.dtoUser);
		returnVal.put("dtomacid", object.dtoMacId);
		returnVal.put("sourcebranch", object.branchCode);
		}

		return returnVal;
	}

	/**
	 * No null guard. AccountKey fields fill keys with other names: name to co, code to branch,
	 * type to viprewardcode, reference to description, description to source, notes to vrtype,
	 * email and phone to fromdate and todate, and street, city, region and postalCode to the four
	 * stamp keys.
	 */
	public static JSONObject vipRewardHeaderToJson(final AccountKey object) throws JSONException {

		final JSONObject returnVal = new JSONObject();
		returnVal.put("co", object.name);
		returnVal.put("branch", object.code);
		returnVal.put("viprewardcode", object.type);
		returnVal.put("description", object.reference);
		returnVal.put("source", object.description);
		returnVal.put("vrtype", object.notes);
		returnVal.put("fromdate", object.email);
		returnVal.put("todate", object.phone);
		returnVal.put("dtodate", object.street);
		returnVal.put("dtotime", object.city);
		returnVal.put("dtouser", object.region);
		returnVal.put("dtomacid", object.postalCode);
		return returnVal;
	}

	/**
	 * Null gives null. Totals, costs, profit and gp for the document and the house columns are put
	 * as held; vipDocToJson forwards here.
	 */
	public static JSONObject vipSaleToJson(final JobSummary object) throws JSONException {
		JSONObject returnVal = null;
		if(object!=null){
		returnVal = new JSONObject();
		returnVal.put("co", object.company);
		returnVal.put("vipno", object.vipno);
		returnVal.put("sourcebranch", object.sourcebranch);
		returnVal.put("txtp", object.txtp);
		returnVal.put("docno", object.docno);
		returnVal.put("trandate", object.trandate);
		returnVal.put("totcostexcl", object.totcostexcl);
		returnVal.put("totcostincl", object.totcostincl);
		returnVal.put("doctotalexcl", object.doctotalexcl);
		returnVal.put("doctotalincl", object.doctotalincl);
		returnVal.put("profit", object.profit);
		returnVal.put("gp", object.gp);
		returnVal.put("houseexcl", object.houseexcl);
		returnVal.put("houseincl", object.houseincl);
		returnVal.put("housecostexcl", object.housecostexcl);
		returnVal.put("housecostincl", object.housecostincl);
		returnVal.put("houseprofit", object.houseprofit);
		returnVal.put("housegp", object.housegp);
		returnVal.put("points", object.points);
		}

		return returnVal;
	}

	/**
	 * No null guard. Almost every key is filled from a JobRecord2 field with another name: jobId
	 * to co, jobCode to voucherbranch, jobName to voucherno, jobStatus to vouchertype,
	 * jobDescription to voucherexpdate, totalAmount to amount, category to status, the note fields
	 * to the document, address and phone keys, and the detail fields to the paid, base, target,
	 * key and pickup keys.
	 */
	public static JSONObject voucherToJson(final JobRecord2 object) throws JSONException {

		final JSONObject returnVal = new JSONObject();
		returnVal.put("co", object.jobId);
		returnVal.put("voucherbranch", object.jobCode);
		returnVal.put("voucherno", object.jobName);
		returnVal.put("vouchertype", object.jobStatus);
		returnVal.put("voucherexpdate", object.jobDescription);
		returnVal.put("amount", object.totalAmount);
		returnVal.put("status", object.category);
		returnVal.put("docno", object.note2);
		returnVal.put("tillno", object.note3);
		returnVal.put("account", object.note4);
		returnVal.put("name", object.note5);
		returnVal.put("address1", object.note6);
		returnVal.put("address2", object.note7);
		returnVal.put("address3", object.note8);
		returnVal.put("address4", object.note9);
		returnVal.put("phone", object.note10);
		returnVal.put("idno", object.jobKey);
		returnVal.put("description", object.summary);
		returnVal.put("datecreated", object.jobType);
		returnVal.put("vouchertxtp", object.reference);
		returnVal.put("doctxtp", object.note1);
		returnVal.put("paiddate", object.detail1);
		returnVal.put("paidtillno", object.detail2);
		returnVal.put("paidtxtp", object.detail3);
		// The numeric fields billableAmount, estimatedHours, actualHours and hourlyRate fill vat,
		// basevoucheramnt, targetvoucheramnt and handlingfee; originvoiceno is the only key that
		// keeps its field's name.
		returnVal.put("vat", object.billableAmount);
		returnVal.put("paiddocno", object.detail4);
		returnVal.put("cashed", object.detail5);
		returnVal.put("basebranch", object.detail6);
		returnVal.put("basevoucherno", object.detail7);
		returnVal.put("basevoucheramnt", object.estimatedHours);
		returnVal.put("targetbranch", object.detail8);
		returnVal.put("targetvoucherno", object.detail9);
		returnVal.put("targetvoucheramnt", object.actualHours);
		returnVal.put("voucherkey", object.detail10);
		returnVal.put("pensionno", object.detail11);
		returnVal.put("externalno", object.detail12);
		returnVal.put("handlingfee", object.hourlyRate);
		returnVal.put("retncounterno", object.detail13);
		returnVal.put("originvoiceno", object.originvoiceno);
		returnVal.put("pickupdate", object.detail15);
		returnVal.put("pickuptime", object.detail16);
		// startTime fills cashupno, endTime orderno and priority bufferperiod.
		returnVal.put("cashupno", object.startTime);
		returnVal.put("pickuptill", object.detail17);
		returnVal.put("emptiesverified", object.detail18);
		returnVal.put("referenceno", object.detail19);
		returnVal.put("orderno", object.endTime);
		returnVal.put("bufferperiod", object.priority);
		return returnVal;
	}

	/**
	 * Accepts text that parses as either a JSON object or a JSON array: "{}" and "[1,2]" both give
	 * true, "abc" and "42" give false. Only JSONException is caught, so any other exception from
	 * either constructor reaches the caller; isJsonText below checks for null and blank text
	 * before parsing.
	 */
	public static boolean isJson(final String text) {
		try {
			// The parsed object is discarded; only whether construction succeeds matters.
			new JSONObject(text);
		} catch (JSONException e) {
			try {
				// Reached only after the object parse fails, so an array is tried second.
				new JSONArray(text);
			} catch (JSONException e1) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns false for null, empty or whitespace-only text without parsing, then tries the
	 * trimmed text as an object and then as an array. Example: "  [1] " is trimmed to "[1]", fails
	 * as an object and succeeds as an array, giving true.
	 */
	public static boolean isJsonText(final String text) {
		if (text != null && !text.trim().isEmpty()) {
			final String trimmed = text.trim();
			try {
				new JSONObject(trimmed);
				return true;
			} catch (JSONException e) {
				try {
					new JSONArray(trimmed);
					return true;
				} catch (JSONException e1) {
					return false;
				}
			}
		}
		return false;
	}

	// Looks a member up by its exact, lower-case and upper-case name, then ignoring case.
	public static JsonElement findGsonMember(final JsonObject object, final String key) {
		// Tries four lookups in turn and returns the first hit: the key as given, its lower-case
		// form, its upper-case form, then a scan for any member equal to it ignoring case. For key
		// "Qty" on an object holding "QTY", the exact and lower-case lookups miss and the
		// upper-case one finds it. A null object or key gives null.
		if (object != null && key != null) {
			// get returns null only for an absent member; a member holding JSON null comes back as
			// JsonNull and ends the search here, which is why callers test isJsonNull.
			final JsonElement element = object.get(key);
			if (element != null) {
				return element;
			}
			// Lower-casing lets an upper-case or mixed-case key match a member stored all in lower
			// case, e.g. "QTY" finds "qty".
			final JsonElement lowerElement = object.get(key.toLowerCase());
			if (lowerElement != null) {
				return lowerElement;
			}
			final JsonElement upperElement = object.get(key.toUpperCase());
			if (upperElement != null) {
				return upperElement;
			}
			// Reached only when none of the three exact forms exists, e.g. key "qTy" against a
			// member "Qty"; when several members differ only in case, the first one in the
			// object's key order wins.
			for (String memberName : object.keySet()) {
				if (key.equalsIgnoreCase(memberName)) {
					return object.get(memberName);
				}
			}
		}
		return null;
	}

	// Returns the key as stored in the object, matched the same way as findGsonMember.
	public static String findJsonKey(final JSONObject object, final String key) {
		// Returns the key spelled as stored, so the caller can pass it to getDouble, getInt or
		// getString. Same order as findGsonMember: as given, lower-case, upper-case, then a
		// case-blind scan; a null object or key gives null.
		if (object != null && key != null) {
			// has is true even for a key holding JSONObject.NULL, so such a key is returned and
			// the reader decides what to do with the value.
			if (object.has(key)) {
				return key;
			}
			final String lowerKey = key.toLowerCase();
			if (object.has(lowerKey)) {
				return lowerKey;
			}
			final String upperKey = key.toUpperCase();
			if (object.has(upperKey)) {
				return upperKey;
			}
			// The scan follows the order keys() yields, so with several case variants present the
			// first one met is returned.
			final Iterator<String> iterator = object.keys();
			while (iterator.hasNext()) {
				final String storedKey = iterator.next();
				if (key.equalsIgnoreCase(storedKey)) {
					return storedKey;
				}
			}
		}
		return null;
	}

	/**
	 * Upper-cases the key before the lookup, then returns the member as a double, or 0.0 when it
	 * is missing, JSON null or unreadable. {"PRICE": "12.50"} with key "price" gives 12.5, because
	 * Gson parses numeric text; {"PRICE": "abc"} throws inside and gives 0.0, as does a null key,
	 * whose toUpperCase call throws.
	 */
	public static double getDoubleOrZero(final JsonObject object, final String key) {
		try {
			// Passing the upper-cased key means an upper-case member is found by the first get,
			// and a lower-case one is still reached by the second step of findGsonMember.
			final JsonElement element = findGsonMember(object, key.toUpperCase());
			if (element != null && !element.isJsonNull()) {
				return element.getAsDouble();
			}
		} catch (Exception e) {
			// unreadable values fall back to 0
		}
		return 0.0;
	}

	/**
	 * The org.json counterpart of getDoubleOrZero: findJsonKey on the upper-cased key gives the
	 * stored spelling, and getDouble reads it. A missing key, a null key or object, or a value
	 * getDouble cannot turn into a number all give 0.0.
	 */
	public static double optDoubleIgnoreCase(final JSONObject object, final String key) {
		try {
			final String storedKey = findJsonKey(object, key.toUpperCase());
			if (storedKey != null) {
				return object.getDouble(storedKey);
			}
		} catch (Exception e) {
			// unreadable values fall back to 0
		}
		return 0.0;
	}

	/**
	 * Same lookup and fall-backs as getDoubleOrZero, but reads the member with getAsFloat, so
	 * values beyond float precision are rounded to the nearest float; missing, JSON null or
	 * unreadable values give 0.0F.
	 */
	public static float getFloatOrZero(final JsonObject object, final String key) {
		try {
			final JsonElement element = findGsonMember(object, key.toUpperCase());
			if (element != null && !element.isJsonNull()) {
				return element.getAsFloat();
			}
		} catch (Exception e) {
			// unreadable values fall back to 0
		}
		return 0.0F;
	}

	/**
	 * Upper-cases the key, then reads the member with getAsInt. A JSON number 12.7 gives 12, since
	 * Gson takes the number's int value, while the text "12.7" fails Integer parsing and gives 0;
	 * missing, JSON null or unreadable values also give 0.
	 */
	public static int getIntOrZero(final JsonObject object, final String key) {
		try {
			final JsonElement element = findGsonMember(object, key.toUpperCase());
			if (element != null && !element.isJsonNull()) {
				return element.getAsInt();
			}
		} catch (Exception e) {
			// unreadable values fall back to 0
		}
		return 0;
	}

	/**
	 * The org.json counterpart of getIntOrZero: finds the stored spelling of the upper-cased key
	 * and reads it with getInt; a missing key, a null key or object, or a value getInt rejects
	 * gives 0.
	 */
	public static int optIntIgnoreCase(final JSONObject object, final String key) {
		try {
			final String storedKey = findJsonKey(object, key.toUpperCase());
			if (storedKey != null) {
				return object.getInt(storedKey);
			}
		} catch (Exception e) {
			// unreadable values fall back to 0
		}
		return 0;
	}

	/**
	 * Looks the key up as given, without upper-casing it first, though findGsonMember still tries
	 * the upper-case form. A found array is returned as is, so changes to it show in object.
	 */
	public static JsonArray getJsonArrayOrEmpty(final JsonObject object, final String key) {
		try {
			final JsonElement element = findGsonMember(object, key);
			if (element != null && element.isJsonArray()) {
				return element.getAsJsonArray();
			}
			// Reached for a missing, JSON null or non-array member; the fresh empty array is not
			// attached to object.
			return new JsonArray();
		} catch (Exception e) {
			// Null here, unlike the empty array above, so a caller that loops directly over the
			// result must still check for null.
			return null;
		}
	}

	/**
	 * Same lookup as getJsonArrayOrEmpty, but a missing member, JSON null or a non-object member
	 * gives null, not an empty object, so callers must check before reading from it.
	 */
	public static JsonObject getJsonObjectOrNull(final JsonObject object, final String key) {
		try {
			final JsonElement element = findGsonMember(object, key);
			if (element != null && element.isJsonObject()) {
				return element.getAsJsonObject();
			}
		} catch (Exception e) {
			// unreadable values fall back to null
		}
		return null;
	}

	/**
	 * Looks the key up as given, like the array and object readers, rather than upper-casing it
	 * first. A missing or JSON null member gives 0L; a null key makes findGsonMember return null,
	 * so it also gives 0L, and a value getAsLong cannot read falls back to 0L through the catch.
	 */
	public static long getLongOrZero(final JsonObject object, final String key) {
		try {
			final JsonElement element = findGsonMember(object, key);
			if (element != null && !element.isJsonNull()) {
				return element.getAsLong();
			}
		} catch (Exception e) {
			// unreadable values fall back to 0
		}
		return 0L;
	}

	// Missing values and the text "null" both come back as an empty string.
	public static String getStringOrEmpty(final JsonObject object, final String key) {
		// Upper-cases the key, reads the member as text, and maps three cases to the empty string:
		// a missing or JSON null member, any exception, and text equal to "null" in any letter
		// case. Example: {"NAME": "Null"} with key "name" gives "", while {"NAME": 7} gives "7"
		// because getAsString renders the number as text.
		final String value;
		final boolean isNullText;
		try {
			final JsonElement element = findGsonMember(object, key.toUpperCase());
			if (element != null && !element.isJsonNull()) {
				value = element.getAsString();
			} else {
				value = "";
			}
			// Runs only after one of the two branches above has assigned value, which the final
			// local needs before it can be read.
			isNullText = value.equalsIgnoreCase("null");
		} catch (Exception e) {
			return "";
		}
		if (isNullText) {
			return "";
		}
		return value;
	}

	// Reads a member from an object, or from an object held as JSON text in a primitive.
	public static String getStringFromElement(final String key, final JsonElement element) {
		// Upper-cases the key, then handles two element kinds. A JsonObject is searched directly;
		// a JsonPrimitive is taken as JSON text, parsed, and the result searched, so the primitive
		// {"CODE":"13"} with key "code" gives "13". Any other element, a missing or JSON null
		// member, a value equal to "null" ignoring case, or any exception gives "".
		try {
			final String upperKey = key.toUpperCase();
			if (element instanceof JsonObject) {
				final JsonElement member = findGsonMember((JsonObject) element, upperKey);
				String value;
				if (member != null && !member.isJsonNull()) {
					value = member.getAsString();
				} else {
					value = "";
				}
				// A member whose text is "null" in any letter case falls through to the final
				// return and gives "".
				if (!value.equalsIgnoreCase("null")) {
					return value;
				}
			} else if (element instanceof JsonPrimitive) {
				// When the primitive's text does not parse to an object, either parsing or the
				// cast throws and the catch returns "".
				final JsonElement member = findGsonMember((JsonObject) JsonParser.parseString(((JsonPrimitive) element).getAsString()), upperKey);
				String value;
				if (member != null && !member.isJsonNull()) {
					value = member.getAsString();
				} else {
					value = "";
				}
				if (!value.equalsIgnoreCase("null")) {
					return value;
				}
			}
		} catch (Exception e) {
			// unreadable values fall back to an empty string
		}
		return "";
	}

	/**
	 * The org.json counterpart of getStringOrEmpty: finds the stored spelling of the upper-cased
	 * key, reads it with getString, and returns "" when the key is missing, the text equals "null"
	 * ignoring case, or any exception is thrown, including from a null key or a value getString
	 * rejects.
	 */
	public static String optStringIgnoreCase(final JSONObject object, final String key) {
		try {
			final String storedKey = findJsonKey(object, key.toUpperCase());
			String value;
			if (storedKey != null) {
				value = object.getString(storedKey);
			} else {
				value = "";
			}
			if (!value.equalsIgnoreCase("null")) {
				return value;
			}
		} catch (Exception e) {
			// unreadable values fall back to an empty string
		}
		return "";
	}

	/**
	 * Returns a new object on each call, so a caller may add members to it without affecting later
	 * calls. If adding the first members throws, the catch fills CODE with "X" and a fixed message
	 * instead; if that also throws, the exception goes to AppLog.error and the result is null.
	 */
	public static JsonObject gatewayTimeoutGson() {
		final JsonObject object = new JsonObject();
		try {
			// CODE is stored as text, not a number. getStringOrEmpty gives "13", and getIntOrZero parses the
			// same text to 13. The upper-case keys match the readers that upper-case their keys at
			// the first lookup step.
			object.add("CODE", new JsonPrimitive("13"));
			object.add("MESSAGE", new JsonPrimitive("Gateway Time-out"));
			return object;
		} catch (Exception e) {
			try {
				object.add("CODE", new JsonPrimitive("X"));
				object.add("MESSAGE", new JsonPrimitive("Even me i don't know!"));
				return object;
			} catch (Exception e1) {
				AppLog.error(e1);
				return null;
			}
		}
	}

	/**
	 * The org.json form of gatewayTimeoutGson, built the same way: a fresh object each call, the
	 * "X" fallback if put throws JSONException, and null after logging through AppLog.error if the
	 * fallback fails too. Its upper-case keys are found on the first lookup by the readers that
	 * upper-case their key.
	 */
	public static JSONObject gatewayTimeoutJson() {
		final JSONObject object = new JSONObject();
		try {
			// CODE is text here as well. optStringIgnoreCase gives "13" and optIntIgnoreCase converts it to 13.
			object.put("CODE", "13");
			object.put("MESSAGE", "Gateway Time-out");
			return object;
		} catch (JSONException e) {
			try {
				object.put("CODE", "X");
				object.put("MESSAGE", "Even me i don't know!");
				return object;
			} catch (JSONException e1) {
				AppLog.error(e1);
				return null;
			}
		}
	}

	// DocumentTriggerHandler names creditorAgeingToJson so.
	public static JSONObject creditorBalanceToJson(final CrdBalance object) throws JSONException {
		// Adds nothing of its own: null gives null and the keys are exactly those of
		// creditorAgeingToJson.
		return creditorAgeingToJson(object);
	}

	// The converters under the names their callers use (AccountTriggerHandler, DocumentTriggerHandler).
	public static JSONObject contactToJson(final CrdContact object) throws JSONException {
		// Forwards unchanged to payableContactToJson, so a null contact gives null.
		return payableContactToJson(object);
	}

	/**
	 * Returns exactly what accountTransactionToJson returns for the same record, null for null.
	 */
	public static JSONObject accountTransactionPayload(final CreditorTransaction object) throws JSONException {
		return accountTransactionToJson(object);
	}

	/**
	 * Another name for creditorAgeingToJson; it takes a CrdBalance like the original, so the keys
	 * include deliverybalance, not debtortype.
	 */
	public static JSONObject customerAgeingToJson(final CrdBalance object) throws JSONException {
		return creditorAgeingToJson(object);
	}

	/**
	 * Forwards to sizeLineToJson, so the result has the size-line keys such as sizecode and seq,
	 * and null for null.
	 */
	public static JSONObject stockLineToJson(final DOCSizes object) throws JSONException {
		return sizeLineToJson(object);
	}

	/**
	 * Forwards to vipSaleToJson; null gives null.
	 */
	public static JSONObject vipDocToJson(final JobSummary object) throws JSONException {
		return vipSaleToJson(object);
	}

	/**
	 * Forwards to glTransactionToJson, which puts every value as held.
	 */
	public static JSONObject glTxanToJson(final GlTransaction object) throws JSONException {
		return glTransactionToJson(object);
	}

	/**
	 * Forwards to pickSlipToJson, which has no null guard, so a null OrderPick throws here as
	 * well.
	 */
	public static JSONObject orderPickToJson(final OrderPick object) throws JSONException {
		return pickSlipToJson(object);
	}

	/**
	 * Forwards to pickSlipLineToJson; null gives null.
	 */
	public static JSONObject orderPickLineToJson(final OrderPickLine object) throws JSONException {
		return pickSlipLineToJson(object);
	}

	/**
	 * Forwards to pickSlipLinkToJson; null gives null.
	 */
	public static JSONObject orderPickSerialToJson(final OrderPickSerial object) throws JSONException {
		return pickSlipLinkToJson(object);
	}
}
