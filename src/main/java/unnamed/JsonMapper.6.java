package unnamed;

import com.google.gson.JsonObject;

/**
 * Stateless mapping helpers from Gson JsonObject records to model objects. The class is abstract
 * and has only static methods, so it is used through the class name and never instantiated
 * directly. Every method returns null for a null input and a new object otherwise, so callers must
 * null-check the result.
 */
public abstract class JsonMapper {


	/**
	 * Maps one JSON object to a VIPTxan. Only the null check is done here; handling of absent or
	 * wrongly typed keys is left to JsonUtil, and no defaults are applied in this method.
	 */
	public static VIPTxan parseVipTransaction(JsonObject o) {
		if (o != null) {
			VIPTxan vt = new VIPTxan();

			// Key spellings and casing are kept exactly as the payload sends them ("CO", "VIPNo",
			// "TxTp"). A Gson JsonObject matches keys as exact strings, so changing the case reads
			// a different key.
			vt.company    = JsonUtil.getStringOrEmpty(o, "CO");
			// vipNo and points are the only numeric fields in this record and go through the int
			// helper; everything else stays text.
			vt.vipNo      = JsonUtil.getIntOrZero(o, "VIPNo");
			vt.tranDate   = JsonUtil.getStringOrEmpty(o, "TranDate");
			vt.txType     = JsonUtil.getStringOrEmpty(o, "TxTp");
			vt.details    = JsonUtil.getStringOrEmpty(o, "Details");
			vt.docNo      = JsonUtil.getStringOrEmpty(o, "DocNo");
			vt.reference  = JsonUtil.getStringOrEmpty(o, "Reference");
			vt.drCr       = JsonUtil.getStringOrEmpty(o, "DrCr");
			vt.points     = JsonUtil.getIntOrZero(o, "Points");

			// The four DTO fields recur in most mappers here. This group uses "DTODate"-style
			// casing, while parseCreditAccount uses all upper case, so copy the keys per method
			// rather than sharing one list.
			vt.dtoDate    = JsonUtil.getStringOrEmpty(o, "DTODate");
			vt.dtoTime    = JsonUtil.getStringOrEmpty(o, "DTOTime");
			vt.dtoUser    = JsonUtil.getStringOrEmpty(o, "DTOUser");
			vt.dtoMacId   = JsonUtil.getStringOrEmpty(o, "DTOMacID");

			vt.sourceBranch = JsonUtil.getStringOrEmpty(o, "SourceBranch");

			return vt;
		}
		return null;
	}

	/**
	 * Maps one JSON object to a DEBMstAddresses. All fields are read as strings except
	 * TRAVELDISTANCE.
	 */
	public static DEBMstAddresses parseCustomer(JsonObject o) {
		if (o != null) {
			DEBMstAddresses dm = new DEBMstAddresses();

			dm.company     = JsonUtil.getStringOrEmpty(o, "CO");
			dm.branch      = JsonUtil.getStringOrEmpty(o, "BRANCH");
			dm.account     = JsonUtil.getStringOrEmpty(o, "ACCOUNT");
			dm.description = JsonUtil.getStringOrEmpty(o, "Description");
			dm.surname     = JsonUtil.getStringOrEmpty(o, "Surname");
			dm.firstName   = JsonUtil.getStringOrEmpty(o, "FirstName");
			dm.companyName = JsonUtil.getStringOrEmpty(o, "Company");
			dm.telephone   = JsonUtil.getStringOrEmpty(o, "Telephone");
			dm.cellphone   = JsonUtil.getStringOrEmpty(o, "Cellphone");
			dm.address1    = JsonUtil.getStringOrEmpty(o, "Address1");
			dm.address2    = JsonUtil.getStringOrEmpty(o, "Address2");
			dm.address3    = JsonUtil.getStringOrEmpty(o, "Address3");
			dm.address4    = JsonUtil.getStringOrEmpty(o, "Address4");
			dm.postCode    = JsonUtil.getStringOrEmpty(o, "PostCode");
			dm.cityCode    = JsonUtil.getStringOrEmpty(o, "CityCode");
			dm.vatNumber   = JsonUtil.getStringOrEmpty(o, "VATNumber");
			dm.regNo       = JsonUtil.getStringOrEmpty(o, "RegNo");
			// Longitude and latitude are kept as text, so any numeric use must parse them and
			// handle values that do not parse.
			dm.longitude   = JsonUtil.getStringOrEmpty(o, "Longitude");
			dm.latitude    = JsonUtil.getStringOrEmpty(o, "Latitude");

			// The only numeric field in this record, read through the double helper.
			dm.travelDistance = JsonUtil.getDoubleOrZero(o, "TRAVELDISTANCE");

			dm.billingAddr  = JsonUtil.getStringOrEmpty(o, "BillingAddr");
			dm.shippingAddr = JsonUtil.getStringOrEmpty(o, "ShippingAddr");

			dm.dtoDate    = JsonUtil.getStringOrEmpty(o, "DTODate");
			dm.dtoTime    = JsonUtil.getStringOrEmpty(o, "DTOTime");
			dm.dtoUser    = JsonUtil.getStringOrEmpty(o, "DTOUser");
			dm.dtoMacId   = JsonUtil.getStringOrEmpty(o, "DTOMacID");

			return dm;
		}
		return null;
	}

	/**
	 * Maps one JSON object to a Category2 with four string fields.
	 */
	public static Category2 parseProductCategory2(JsonObject o) {
		if (o != null) {
			Category2 pc = new Category2();
			// The RECID read here does not affect the returned object.
			JsonUtil.getIntOrZero(o, "RECID");

			pc.company     = JsonUtil.getStringOrEmpty(o, "CO");
			pc.code        = JsonUtil.getStringOrEmpty(o, "CODE");
			pc.description = JsonUtil.getStringOrEmpty(o, "DESCRIPTION");
			pc.parent      = JsonUtil.getStringOrEmpty(o, "PARENT");

			return pc;
		}
		return null;
	}

	/**
	 * Maps one JSON object to a Warehouse.
	 */
	public static Warehouse parseWarehouse(JsonObject o) {
		if (o != null) {
			Warehouse w = new Warehouse();
			w.company = JsonUtil.getStringOrEmpty(o, "CO");
			w.branch  = JsonUtil.getStringOrEmpty(o, "BRANCH");
			// The JSON keys differ from the field names here: "WH" fills code and "WHNAME" fills
			// name.
			w.code    = JsonUtil.getStringOrEmpty(o, "WH");
			w.name    = JsonUtil.getStringOrEmpty(o, "WHNAME");
			return w;
		}
		return null;
	}

	/**
	 * Maps one JSON object to a DebPreAuth. The scalar keys in this method are mostly upper case
	 * ("TRANDATE", "DTODATE"), unlike the other mappers.
	 */
	public static DebPreAuth parseCreditAccount(JsonObject o) {
		if (o != null) {
			DebPreAuth pre = new DebPreAuth();
			
			pre.company  = JsonUtil.getStringOrEmpty(o, "CO");
			pre.branch   = JsonUtil.getStringOrEmpty(o, "BRANCH");
			pre.account  = JsonUtil.getStringOrEmpty(o, "ACCOUNT");

			// These assignments replace the values set just above. The later "Account" read is the
			// one left in the returned object.
			pre.company  = JsonUtil.getStringOrEmpty(o, "CO");
			pre.branch   = JsonUtil.getStringOrEmpty(o, "BRANCH");
			pre.account  = JsonUtil.getStringOrEmpty(o, "Account");
			pre.tranDate = JsonUtil.getStringOrEmpty(o, "TRANDATE");
			pre.authNo   = JsonUtil.getStringOrEmpty(o, "AUTHNO");
			pre.name     = JsonUtil.getStringOrEmpty(o, "NAME");
			pre.hqAuthNo = JsonUtil.getStringOrEmpty(o, "HQAUTHNO");
			pre.status   = JsonUtil.getStringOrEmpty(o, "Status");
			pre.txType   = JsonUtil.getStringOrEmpty(o, "TxTp");
			pre.unAlloc  = JsonUtil.getStringOrEmpty(o, "UnAlloc");
			pre.retnDocNo = JsonUtil.getStringOrEmpty(o, "RetnDocNo");
			pre.otp      = JsonUtil.getStringOrEmpty(o, "OTP");
			// Upper-case DTO keys, unlike the "DTODate" form used elsewhere in this class.
			pre.dtoDate  = JsonUtil.getStringOrEmpty(o, "DTODATE");
			pre.dtoTime   = JsonUtil.getStringOrEmpty(o, "DTOTIME");
			pre.dtoUser   = JsonUtil.getStringOrEmpty(o, "DTOUSER");
			pre.dtoMacId  = JsonUtil.getStringOrEmpty(o, "DTOMACID");

			// The amount fields are read through the double helper. No relation between them, such
			// as limit minus balance, is checked or computed here; each value is taken as sent.
			pre.creditLimit  = JsonUtil.getDoubleOrZero(o, "CRLIMIT");
			pre.balance      = JsonUtil.getDoubleOrZero(o, "BALANCE");
			pre.openToBuy    = JsonUtil.getDoubleOrZero(o, "OPENTOBUY");
			pre.chequeLimit  = JsonUtil.getDoubleOrZero(o, "CHEQLIMIT");
			pre.cheques      = JsonUtil.getDoubleOrZero(o, "CHEQUES");
			pre.pdc          = JsonUtil.getDoubleOrZero(o, "PDC");
			pre.totalUsed    = JsonUtil.getDoubleOrZero(o, "TOTALUSED");

			return pre;
		}
		return null;
	}

	/**
	 * Maps one JSON object to a ContractPrice. It mixes string, double, int and float reads, so
	 * keep each key paired with the helper it already uses when adding or moving fields.
	 */
	public static ContractPrice parseContractPrice(JsonObject o) {
		if (o != null) {
			ContractPrice cp = new ContractPrice();
			JsonUtil.getIntOrZero(o, "RECID");

			cp.company          = JsonUtil.getStringOrEmpty(o, "CO");
			cp.branch           = JsonUtil.getStringOrEmpty(o, "BRANCH");
			cp.stockCode        = JsonUtil.getStringOrEmpty(o, "STOCKCODE");
			cp.linkCode         = JsonUtil.getStringOrEmpty(o, "LINKCODE");
			cp.cprType          = JsonUtil.getStringOrEmpty(o, "CPRTYPE");
			cp.description1     = JsonUtil.getStringOrEmpty(o, "DESCRIPTION1");
			cp.priceRule        = JsonUtil.getStringOrEmpty(o, "PRICERULE");
			cp.cprNo            = JsonUtil.getStringOrEmpty(o, "CPRNO");
			// The quantity band bounds are copied as sent. fromQty is not checked to be at most
			// toQty.
			cp.fromQty          = JsonUtil.getDoubleOrZero(o, "FROMQTY");
			cp.toQty            = JsonUtil.getDoubleOrZero(o, "TOQTY");
			cp.prCode           = JsonUtil.getStringOrEmpty(o, "PRCODE");
			cp.discountPerc     = JsonUtil.getDoubleOrZero(o, "DISCOUNTPERC");
			cp.priceExcl        = JsonUtil.getDoubleOrZero(o, "PRICEEXCL");
			cp.priceIncl        = JsonUtil.getDoubleOrZero(o, "PRICEINCL");
			cp.minBuy           = JsonUtil.getDoubleOrZero(o, "MINBUY");
			cp.maxQty           = JsonUtil.getDoubleOrZero(o, "MAXQTY");
			cp.freeStockCode    = JsonUtil.getStringOrEmpty(o, "FREESTOCKCODE");
			cp.freeLinkCode     = JsonUtil.getStringOrEmpty(o, "FREELINKCODE");
			cp.freeDescription1 = JsonUtil.getStringOrEmpty(o, "FREEDESCRIPTION1");
			cp.freeQty          = JsonUtil.getDoubleOrZero(o, "FREEQTY");
			cp.freePer          = JsonUtil.getDoubleOrZero(o, "FREEPER");
			cp.lastCostExcl     = JsonUtil.getDoubleOrZero(o, "LASTCOSTEXCL");
			cp.lastCostIncl     = JsonUtil.getDoubleOrZero(o, "LASTCOSTINCL");
			cp.avgCostExcl      = JsonUtil.getDoubleOrZero(o, "AVGCOSTEXCL");
			cp.avgCostIncl      = JsonUtil.getDoubleOrZero(o, "AVGCOSTINCL");
			cp.buyCostExcl      = JsonUtil.getDoubleOrZero(o, "BUYCOSTEXCL");
			cp.buyCostIncl      = JsonUtil.getDoubleOrZero(o, "BUYCOSTINCL");
			cp.rebAmnt          = JsonUtil.getDoubleOrZero(o, "REBAMNT");
			cp.salesQty         = JsonUtil.getDoubleOrZero(o, "SALESQTY");
			cp.salesExcl        = JsonUtil.getDoubleOrZero(o, "SALESEXCL");
			cp.salesIncl        = JsonUtil.getDoubleOrZero(o, "SALESINCL");
			cp.salesCostExcl    = JsonUtil.getDoubleOrZero(o, "SALESCOSTEXCL");
			cp.salesProfit      = JsonUtil.getDoubleOrZero(o, "SALESPROFIT");
			cp.salesVat         = JsonUtil.getDoubleOrZero(o, "SALESVAT");
			cp.salesRebate      = JsonUtil.getDoubleOrZero(o, "SALESREBATE");
			// PAGENO, UNITS, DEALRANGEDAYS and LOYALTYPNTS are the only int reads in this method.
			cp.pageNo           = JsonUtil.getIntOrZero(o, "PAGENO");
			cp.spotNo           = JsonUtil.getStringOrEmpty(o, "SPOTNO");
			cp.scaleRange       = JsonUtil.getStringOrEmpty(o, "SCALERANGE");
			cp.units            = JsonUtil.getIntOrZero(o, "UNITS");
			cp.vatCode          = JsonUtil.getStringOrEmpty(o, "VATCODE");
			cp.productionDate   = JsonUtil.getStringOrEmpty(o, "PRODUCTIONDATE");
			cp.dealRangeDays    = JsonUtil.getIntOrZero(o, "DEALRANGEDAYS");

			cp.loyaltyPnts      = JsonUtil.getIntOrZero(o, "LOYALTYPNTS");
			cp.priceDiscount    = JsonUtil.getDoubleOrZero(o, "PRICEDISCOUNT");
			cp.voucherDiscount  = JsonUtil.getDoubleOrZero(o, "VOUCHERDISCOUNT");

			cp.dtoDate    = JsonUtil.getStringOrEmpty(o, "DTODate");
			cp.dtoTime    = JsonUtil.getStringOrEmpty(o, "DTOTime");
			cp.dtoUser    = JsonUtil.getStringOrEmpty(o, "DTOUser");
			cp.dtoMacId   = JsonUtil.getStringOrEmpty(o, "DTOMacID");

			cp.sellBelowCost = JsonUtil.getStringOrEmpty(o, "SellBelowCost");
			cp.spifPromo     = JsonUtil.getStringOrEmpty(o, "SpifPromo");
			cp.onlineRange   = JsonUtil.getStringOrEmpty(o, "OnlineRange");
			// These three amounts go through the float helper, while the other amounts in this
			// method use the double one.
			cp.overCostExcl  = JsonUtil.getFloatOrZero(o, "OverCostExcl");
			cp.overCostIncl  = JsonUtil.getFloatOrZero(o, "OverCostIncl");
			cp.spifAmount   = JsonUtil.getFloatOrZero(o, "SpifAmount");

			return cp;
		}
		return null;
	}

	/**
	 * Maps one JSON object to a DebTxan. Its field set includes the D030 to D180 bucket amounts
	 * along with the document and payment fields.
	 */
	public static DebTxan parseDebtorAging(JsonObject o) {
		if (o != null) {
			DebTxan dt = new DebTxan();

			dt.company      = JsonUtil.getStringOrEmpty(o, "CO");
			dt.branch       = JsonUtil.getStringOrEmpty(o, "BRANCH");
			dt.account      = JsonUtil.getStringOrEmpty(o, "ACCOUNT");
			dt.debtorType   = JsonUtil.getStringOrEmpty(o, "DEBTORTYPE");
			dt.dtoDate      = JsonUtil.getStringOrEmpty(o, "DTODate");
			dt.dtoTime      = JsonUtil.getStringOrEmpty(o, "DTOTime");
			dt.dtoUser      = JsonUtil.getStringOrEmpty(o, "DTOUser");
			dt.dtoMacId     = JsonUtil.getStringOrEmpty(o, "DTOMacID");
			// AP is read as an int. The bucket amounts that follow are doubles.
			dt.ap           = JsonUtil.getIntOrZero(o, "AP");
			dt.dCurr        = JsonUtil.getDoubleOrZero(o, "DCurr");
			dt.dOver        = JsonUtil.getDoubleOrZero(o, "DOver");
			dt.d030         = JsonUtil.getDoubleOrZero(o, "D030");
			dt.d060         = JsonUtil.getDoubleOrZero(o, "D060");
			dt.d090         = JsonUtil.getDoubleOrZero(o, "D090");
			dt.d120         = JsonUtil.getDoubleOrZero(o, "D120");
			dt.d150         = JsonUtil.getDoubleOrZero(o, "D150");
			dt.d180         = JsonUtil.getDoubleOrZero(o, "D180");
			dt.subAccount   = JsonUtil.getStringOrEmpty(o, "SubAccount");
			dt.sourceBranch = JsonUtil.getStringOrEmpty(o, "SourceBranch");
			dt.tranDate     = JsonUtil.getStringOrEmpty(o, "TranDate");
			dt.docType      = JsonUtil.getStringOrEmpty(o, "DocType");
			dt.docNo        = JsonUtil.getStringOrEmpty(o, "DocNo");
			dt.reference    = JsonUtil.getStringOrEmpty(o, "Reference");
			dt.txType       = JsonUtil.getStringOrEmpty(o, "TxTp");
			dt.details      = JsonUtil.getStringOrEmpty(o, "Details");
			dt.drCr         = JsonUtil.getStringOrEmpty(o, "DrCr");
			dt.vatCode      = JsonUtil.getStringOrEmpty(o, "VATCode");
			dt.baseDocType  = JsonUtil.getStringOrEmpty(o, "BaseDocType");
			dt.baseDocNo    = JsonUtil.getStringOrEmpty(o, "BaseDocNo");
			dt.baseDocDate  = JsonUtil.getStringOrEmpty(o, "BaseDocDate");
			dt.termCode     = JsonUtil.getStringOrEmpty(o, "TermCode");
			dt.paymentDue   = JsonUtil.getStringOrEmpty(o, "PaymentDue");
			dt.paymentMethod= JsonUtil.getStringOrEmpty(o, "PaymentMethod");
			dt.paymentRef   = JsonUtil.getStringOrEmpty(o, "PaymentRef");
			dt.paymentStatus= JsonUtil.getStringOrEmpty(o, "PaymentStatus");
			// Keys such as "Previouspost", "TargetdocType" and "Gltrace" have irregular casing.
			// They must be kept exactly as written, since normalising them reads different keys.
			dt.previousPost = JsonUtil.getStringOrEmpty(o, "Previouspost");
			dt.targetDocType= JsonUtil.getStringOrEmpty(o, "TargetdocType");
			dt.targetDocNo  = JsonUtil.getStringOrEmpty(o, "TargetDocNo");
			dt.paymentDate  = JsonUtil.getStringOrEmpty(o, "PaymentDate");
			dt.notepad      = JsonUtil.getStringOrEmpty(o, "Notepad");
			dt.paymentBank  = JsonUtil.getStringOrEmpty(o, "PaymentBank");
			dt.postingDate  = JsonUtil.getStringOrEmpty(o, "PostingDate");
			dt.productionDate = JsonUtil.getStringOrEmpty(o, "ProductionDate");
			dt.reasonCode   = JsonUtil.getStringOrEmpty(o, "ReasonCode");

			dt.dealRangeDays = JsonUtil.getIntOrZero(o, "DealRangeDays");
			// The GL numbers are read as ints here, while parseDepartment2 reads GLSUBACCNO as a
			// string. Values from the two methods need conversion before they are compared.
			dt.glAccNo      = JsonUtil.getIntOrZero(o, "GLAccNo");
			dt.glTrace      = JsonUtil.getIntOrZero(o, "Gltrace");
			dt.txNo         = JsonUtil.getIntOrZero(o, "TxNo");
			dt.glSubAccNo   = JsonUtil.getIntOrZero(o, "GLSubAccNo");

			dt.amount       = JsonUtil.getDoubleOrZero(o, "Amount");
			dt.vatAmount    = JsonUtil.getDoubleOrZero(o, "VATAmount");
			dt.vatRate      = JsonUtil.getDoubleOrZero(o, "VATRate");
			dt.balance      = JsonUtil.getDoubleOrZero(o, "Balance");
			dt.discount     = JsonUtil.getDoubleOrZero(o, "Discount");
			dt.discVatRate  = JsonUtil.getDoubleOrZero(o, "DiscVATRate");
			dt.discVatAmount= JsonUtil.getDoubleOrZero(o, "DiscVATAmount");
			dt.paidAmount   = JsonUtil.getDoubleOrZero(o, "PaidAmount");
			return dt;
		}
		return null;
	}

	/**
	 * Maps one JSON object to a CprHeader. Every assigned field is a string, including FROMDATE
	 * and TODATE, so no date parsing or range check is done here.
	 */
	public static CprHeader parsePromotion2(JsonObject o) {
		if (o != null) {
			CprHeader cp = new CprHeader();
			JsonUtil.getIntOrZero(o, "RECID");
			cp.company          = JsonUtil.getStringOrEmpty(o, "CO");
			cp.branch           = JsonUtil.getStringOrEmpty(o, "BRANCH");
			cp.fromDate         = JsonUtil.getStringOrEmpty(o, "FROMDATE");
			cp.toDate           = JsonUtil.getStringOrEmpty(o, "TODATE");
			cp.cprType          = JsonUtil.getStringOrEmpty(o, "CPRTYPE");
			cp.scale            = JsonUtil.getStringOrEmpty(o, "SCALE");
			cp.priceRule        = JsonUtil.getStringOrEmpty(o, "PRICERULE");
			cp.cprNo            = JsonUtil.getStringOrEmpty(o, "CPRNO");
			cp.description      = JsonUtil.getStringOrEmpty(o, "DESCRIPTION");
			cp.vipProgressLevel = JsonUtil.getStringOrEmpty(o, "VIPPROGRESSLEVEL");
			cp.status           = JsonUtil.getStringOrEmpty(o, "STATUS");
			cp.dtoDate          = JsonUtil.getStringOrEmpty(o, "DTODate");
			cp.dtoTime          = JsonUtil.getStringOrEmpty(o, "DTOTime");
			cp.dtoUser          = JsonUtil.getStringOrEmpty(o, "DTOUser");
			cp.dtoMacId         = JsonUtil.getStringOrEmpty(o, "DTOMacID");
			cp.beesStatus       = JsonUtil.getStringOrEmpty(o, "BeesStatus");
			cp.onlineRange      = JsonUtil.getStringOrEmpty(o, "OnlineRange");
			cp.source           = JsonUtil.getStringOrEmpty(o, "Source");
			cp.promoColour      = JsonUtil.getStringOrEmpty(o, "PromoColour");

			return cp;
		}
		return null;
	}

	/**
	 * Maps one JSON object to a DocDetail. Fields are grouped by type: strings first, then
	 * doubles, then ints. Adding a field means choosing the helper that matches its field type.
	 */
	public static DocDetail parseSalesLine(JsonObject o) {
		if (o != null) {
			DocDetail dd = new DocDetail();
			dd.company          = JsonUtil.getStringOrEmpty(o, "CO");
			JsonUtil.getIntOrZero(o, "RECID");
			JsonUtil.getIntOrZero(o, "RECID");

			dd.company          = JsonUtil.getStringOrEmpty(o, "CO");
			dd.branch           = JsonUtil.getStringOrEmpty(o, "BRANCH");
			dd.txTp             = JsonUtil.getStringOrEmpty(o, "TXTP");
			dd.tillNo           = JsonUtil.getStringOrEmpty(o, "TillNo");
			dd.docNo            = JsonUtil.getStringOrEmpty(o, "DocNo");
			dd.account          = JsonUtil.getStringOrEmpty(o, "Account");
			dd.tranDate         = JsonUtil.getStringOrEmpty(o, "TranDate");
			dd.stockCode        = JsonUtil.getStringOrEmpty(o, "StockCode");
			dd.linkCode         = JsonUtil.getStringOrEmpty(o, "LinkCode");
			dd.description1     = JsonUtil.getStringOrEmpty(o, "Description1");
			dd.description2     = JsonUtil.getStringOrEmpty(o, "Description2");
			dd.discountType     = JsonUtil.getStringOrEmpty(o, "DiscountType");
			dd.vatCode          = JsonUtil.getStringOrEmpty(o, "VATCode");
			dd.vatIndicator     = JsonUtil.getStringOrEmpty(o, "VATIndicator");
			dd.wh               = JsonUtil.getStringOrEmpty(o, "Wh");
			dd.salesRep         = JsonUtil.getStringOrEmpty(o, "SalesRep");
			dd.dept             = JsonUtil.getStringOrEmpty(o, "Dept");
			dd.subDept          = JsonUtil.getStringOrEmpty(o, "SubDept");
			dd.stockType        = JsonUtil.getStringOrEmpty(o, "StockType");
			dd.text1            = JsonUtil.getStringOrEmpty(o, "Text1");
			dd.text2            = JsonUtil.getStringOrEmpty(o, "Text2");
			dd.priceCode        = JsonUtil.getStringOrEmpty(o, "PriceCode");
			dd.promotion        = JsonUtil.getStringOrEmpty(o, "Promotion");
			dd.promotionType    = JsonUtil.getStringOrEmpty(o, "PromotionType");
			dd.promotionCode    = JsonUtil.getStringOrEmpty(o, "PromotionCode");
			dd.authoriseCode    = JsonUtil.getStringOrEmpty(o, "AuthoriseCode");
			dd.packSize         = JsonUtil.getStringOrEmpty(o, "PackSize");
			dd.serialTrack      = JsonUtil.getStringOrEmpty(o, "SerialTrack");
			dd.tileSize         = JsonUtil.getStringOrEmpty(o, "TileSize");
			dd.tileGrade        = JsonUtil.getStringOrEmpty(o, "TileGrade");
			dd.freeLineInd      = JsonUtil.getStringOrEmpty(o, "FreeLineInd");
			dd.creditNoteReason = JsonUtil.getStringOrEmpty(o, "CreditNoteReason");
			dd.barCode          = JsonUtil.getStringOrEmpty(o, "BarCode");
			dd.eodDate          = JsonUtil.getStringOrEmpty(o, "EODDate");
			dd.supervisor       = JsonUtil.getStringOrEmpty(o, "Supervisor");
			dd.sapDocNo         = JsonUtil.getStringOrEmpty(o, "SapDocNo");
			dd.supervisor2      = JsonUtil.getStringOrEmpty(o, "Supervisor2");
			dd.variant          = JsonUtil.getStringOrEmpty(o, "Variant");
			dd.sourceBranch     = JsonUtil.getStringOrEmpty(o, "SourceBranch");
			dd.basePriceCode    = JsonUtil.getStringOrEmpty(o, "BasePriceCode");
			dd.priceChange      = JsonUtil.getStringOrEmpty(o, "PriceChange");
			dd.saleGroup        = JsonUtil.getStringOrEmpty(o, "SaleGroup");
			dd.dispatchBranch   = JsonUtil.getStringOrEmpty(o, "DispatchBranch");
			dd.sizeItem         = JsonUtil.getStringOrEmpty(o, "SizeItem");
			dd.sizeCode         = JsonUtil.getStringOrEmpty(o, "SizeCode");
			dd.fabricItem       = JsonUtil.getStringOrEmpty(o, "FabricItem");
			dd.delMthd          = JsonUtil.getStringOrEmpty(o, "DelMthd");
			dd.ccyCode          = JsonUtil.getStringOrEmpty(o, "CCYCode");
			dd.ccyRateDate      = JsonUtil.getStringOrEmpty(o, "CCYRateDate");
			dd.text3            = JsonUtil.getStringOrEmpty(o, "Text3");
			dd.text4            = JsonUtil.getStringOrEmpty(o, "Text4");
			dd.importTxTp       = JsonUtil.getStringOrEmpty(o, "ImportTxTp");
			dd.importDocNo      = JsonUtil.getStringOrEmpty(o, "ImportDocNo");
			dd.lineNotes        = JsonUtil.getStringOrEmpty(o, "LineNotes");
			dd.dispatchItem     = JsonUtil.getStringOrEmpty(o, "DispatchItem");
			dd.poRequest        = JsonUtil.getStringOrEmpty(o, "PORequest");
			// POReqQty is the first of the double reads. The money and quantity values are copied
			// as sent, and no total is recomputed from price, quantity or VAT.
			dd.poReqQty         = JsonUtil.getDoubleOrZero(o, "POReqQty");
			dd.quantity         = JsonUtil.getDoubleOrZero(o, "Quantity");
			dd.price            = JsonUtil.getDoubleOrZero(o, "Price");
			dd.priceExcl        = JsonUtil.getDoubleOrZero(o, "PriceExcl");
			dd.priceIncl        = JsonUtil.getDoubleOrZero(o, "PriceIncl");
			dd.discountValue    = JsonUtil.getDoubleOrZero(o, "DiscountValue");
			dd.lineDiscount     = JsonUtil.getDoubleOrZero(o, "LineDiscount");
			dd.lineVat          = JsonUtil.getDoubleOrZero(o, "LineVAT");
			dd.lineTotal        = JsonUtil.getDoubleOrZero(o, "LineTotal");
			dd.lineTotalExcl    = JsonUtil.getDoubleOrZero(o, "LineTotalExcl");
			dd.lineTotalIncl    = JsonUtil.getDoubleOrZero(o, "LineTotalIncl");
			dd.linkQty          = JsonUtil.getDoubleOrZero(o, "LinkQty");
			dd.vatRate          = JsonUtil.getDoubleOrZero(o, "VATRate");
			dd.costExcl         = JsonUtil.getDoubleOrZero(o, "CostExcl");
			dd.costIncl         = JsonUtil.getDoubleOrZero(o, "CostIncl");
			dd.totalCostExcl    = JsonUtil.getDoubleOrZero(o, "TotalCostExcl");
			dd.totalCostIncl    = JsonUtil.getDoubleOrZero(o, "TotalCostIncl");
			dd.profit           = JsonUtil.getDoubleOrZero(o, "Profit");
			dd.weight           = JsonUtil.getDoubleOrZero(o, "Weight");
			dd.oldPrice         = JsonUtil.getDoubleOrZero(o, "OldPrice");
			dd.sqmBox           = JsonUtil.getDoubleOrZero(o, "SqmBox");
			dd.cases            = JsonUtil.getDoubleOrZero(o, "Cases");
			dd.palettes         = JsonUtil.getDoubleOrZero(o, "Palettes");
			dd.dispatchQty      = JsonUtil.getDoubleOrZero(o, "DispatchQty");
			dd.dispatchReturns  = JsonUtil.getDoubleOrZero(o, "DispatchReturns");
			dd.dispatchBalance  = JsonUtil.getDoubleOrZero(o, "DispatchBalance");
			dd.rebAmnt          = JsonUtil.getDoubleOrZero(o, "RebAmnt");
			dd.qtyInvoice       = JsonUtil.getDoubleOrZero(o, "QtyInvoice");
			dd.qtyReturned      = JsonUtil.getDoubleOrZero(o, "QtyReturned");
			dd.qtyBalance       = JsonUtil.getDoubleOrZero(o, "QtyBalance");
			dd.baseDocAmnt      = JsonUtil.getDoubleOrZero(o, "BaseDocAmnt");
			dd.baseDocBal       = JsonUtil.getDoubleOrZero(o, "BaseDocBal");
			dd.basePayamnt      = JsonUtil.getDoubleOrZero(o, "BasePayamnt");
			dd.basePayDisc      = JsonUtil.getDoubleOrZero(o, "BasePayDisc");
			dd.totalDiscount    = JsonUtil.getDoubleOrZero(o, "TotalDiscount");
			dd.secondTotalDiscount = JsonUtil.getDoubleOrZero(o, "TotalDiscount");
			dd.finalTotal       = JsonUtil.getDoubleOrZero(o, "FinalTotal");
			dd.manProfit        = JsonUtil.getDoubleOrZero(o, "ManProfit");
			dd.manDiscount      = JsonUtil.getDoubleOrZero(o, "ManDiscount");
			dd.manVat           = JsonUtil.getDoubleOrZero(o, "ManVAT");
			dd.manTotal         = JsonUtil.getDoubleOrZero(o, "ManTotal");
			dd.onhand           = JsonUtil.getDoubleOrZero(o, "Onhand");
			dd.avgWeekSale      = JsonUtil.getDoubleOrZero(o, "AvgWeekSale");
			dd.avgCostExcl      = JsonUtil.getDoubleOrZero(o, "AvgCostExcl");
			dd.avgCostIncl      = JsonUtil.getDoubleOrZero(o, "AvgCostIncl");
			dd.rebAvgAmnt       = JsonUtil.getDoubleOrZero(o, "RebAvgAmnt");
			dd.basePrice        = JsonUtil.getDoubleOrZero(o, "BasePrice");
			dd.manQty           = JsonUtil.getDoubleOrZero(o, "ManQty");
			dd.manPrice         = JsonUtil.getDoubleOrZero(o, "ManPrice");
			dd.pickQty          = JsonUtil.getDoubleOrZero(o, "PickQty");
			dd.ccyRate          = JsonUtil.getDoubleOrZero(o, "CCYRate");
			dd.ccyPriceExcl     = JsonUtil.getDoubleOrZero(o, "CCYPriceExcl");
			dd.ccyPriceIncl     = JsonUtil.getDoubleOrZero(o, "CCYPriceIncl");
			dd.ccyTotalExcl     = JsonUtil.getDoubleOrZero(o, "CCYTotalExcl");
			dd.ccyTotalIncl     = JsonUtil.getDoubleOrZero(o, "CCYTotalIncl");
			dd.ccyTax           = JsonUtil.getDoubleOrZero(o, "CCYTax");
			dd.sallyDiscExcl    = JsonUtil.getDoubleOrZero(o, "SallyDiscExcl");
			dd.sallyDiscIncl    = JsonUtil.getDoubleOrZero(o, "SallyDiscIncl");
			// The int reads start here, after all the doubles. The line and box counts, split
			// values and IDs are whole numbers.
			dd.lineNo           = JsonUtil.getIntOrZero(o, "LineNo");
			dd.units            = JsonUtil.getIntOrZero(o, "Units");
			dd.ap               = JsonUtil.getIntOrZero(o, "AP");
			dd.serialCount      = JsonUtil.getIntOrZero(o, "SerialCount");
			dd.noOfBox          = JsonUtil.getIntOrZero(o, "NoOfBox");
			dd.baseLine         = JsonUtil.getIntOrZero(o, "BaseLine");
			dd.dispatchBox      = JsonUtil.getIntOrZero(o, "DispatchBox");
			dd.splitCode        = JsonUtil.getIntOrZero(o, "SplitCode");
			dd.splitQty         = JsonUtil.getIntOrZero(o, "SplitQty");
			dd.splitUnits       = JsonUtil.getIntOrZero(o, "SplitUnits");
			dd.loyaltyPnts      = JsonUtil.getIntOrZero(o, "LoyaltyPnts");
			dd.pickBox          = JsonUtil.getIntOrZero(o, "PickBox");
			dd.importRecId      = JsonUtil.getIntOrZero(o, "ImportRecID");
			dd.dispatchId       = JsonUtil.getIntOrZero(o, "DispatchID");
			dd.poReqNo          = JsonUtil.getIntOrZero(o, "POReqNo");
			return dd;
		}
		return null;
	}

	/**
	 * Maps one JSON object to a Department.
	 */
	public static Department parseDepartment2(JsonObject o) {
		if (o != null) {
			Department pt = new Department();
			JsonUtil.getIntOrZero(o, "RECID");

			pt.company         = JsonUtil.getStringOrEmpty(o, "CO");
			pt.deptCode        = JsonUtil.getStringOrEmpty(o, "DEPTCODE");
			pt.description     = JsonUtil.getStringOrEmpty(o, "DESCRIPTION");
			pt.priceRounding   = JsonUtil.getStringOrEmpty(o, "PRICEROUNDING");
			// GLSUBACCNO is kept as a string here, unlike GLSubAccNo in parseDebtorAging, which is
			// an int.
			pt.glSubAccNo      = JsonUtil.getStringOrEmpty(o, "GLSUBACCNO");
			// The "DEFGP" key fills defaultGp, the only numeric field in this record.
			pt.defaultGp       = JsonUtil.getDoubleOrZero(o, "DEFGP");

			return pt;
		}
		return null;
	}

}
