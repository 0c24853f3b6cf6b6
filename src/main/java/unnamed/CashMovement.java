/*
 * Holds one movement record as a flat set of public, mutable fields, each a String starting as
 * empty text or a number starting at zero. The class is Serializable and Cloneable, and clone
 * yields a field-by-field copy. Identity for equals and hashCode rests only on name, Code,
 * Category and Description. Two records that differ in amount, date or any other field therefore
 * compare equal and hash alike, which matters when they serve as set members or map keys.
 */
package unnamed;

import java.io.Serializable;
import java.util.Objects;

public final class CashMovement implements Serializable, Cloneable{
	/** A sales document read as a movement (DocumentDb.readCashMovements): hour "00"-"23" of its time, "D"/"C", total and date yyyy/MM/dd. */
	public String hourText = "";
	public String debitCredit = "";
	public double amount;
	public String date = "";
	public String name = "";
	public String Group = "";
	public String Code = "";
	public String Helper = "";
	public String Disabled = "";
	public String Property = "";
	public String Description = "";
	public String Unit = "";
	public String Location = "";
	public String Base1Measurement = "";
	public String Base2Measurement = "";
	public String BaseCurrency = "";

	public String Manufacturer = "";
	public String Warehouse = "";
	public String Driver = "";
	public String TransType = "";
	public String Supplier = "";
	public String Stock = "";
	public String Customer = "";
	public String PayDate = "";
	public String PayTime = "";
	public String Notes = "";
	public String CompanyNo = "";
	public String PaidToLabel = "";
	public double Cash = 0.0;
	public double Cheques = 0.0;
	public double Vouchers = 0.0;
	public double Docs = 0.0;
	public double Journal = 0.0;
	public double POC = 0.0;
	public double POD = 0.0;
	public double BarFinds = 0.0;
	public double Tips = 0.0;
	public int Mode = 0;

	public String PaidFromLabel = "";
	public String SupplierLabel = "";
	public String PromoCodeLabel = "";
	public String Payment1Label = "";
	public String TransTypeLabel = "";
	public String CategoryLabel = "";
	public String SubCategoryLabel = "";
	public String BankLabel = "";
	public String BranchCodeLabel = "";
	public String GridCodeLabel = "";
	public String TellerLabel = "";
	public String BankAcct2Label = "";
	public String GridNameLabel = "";
	public String CompanyNoLabel = "";
	public String AccoutNoLabel = "";
	public String ItemCatLabel = "";
	public String ItemDescLabel = "";
	public String ItemQtyLabel = "";
	public String ItemVehMakeLabel = "";
	public String ItemVehModelLabel = "";
	public String DepoLabel = "";
	public String DepoRefLabel = "";
	public String ReceivedFromLabel = "";
	public String VoucherToLabel = "";
	public String VoucherTelLabel = "";
	public String TrailCostLabel = "";
	public String DriverLabel = "";
	public String WarehouseLabel = "";
	public String VoucherAmountLabel = "";
	public String Barcode1Label = "";
	public String Barcode2Label = "";
	public String TableNoLabel = "";
	public String NoPaxLabel = "";
	public String PaySlipNoLabel = "";
	public String InventoryNoLabel = "";
	public String ReceiptNoLabel = "";
	public String Repairs = "";
	public String Category = "";
	public String Diesel = "";
	public String Unloading = "";
	public String Entries = "";
	public String Cash1 = "";
	public String Cash5 = "";
	public String Cash10 = "";
	public String Cash20 = "";
	public String Cash50 = "";
	public String Cash100 = "";
	public String Cash200 = "";
	public String Cash500 = "";
	public String Cash1000 = "";
	public String TransPrefix = "";
	public String GridUri = "";

	public int PurchInvoiceNo = 0;
	public int SalesInvoiceNo = 0;
	public double ClientDiscPerc = 0.0;
	public double Surcharge = 0.0;
	public double SplitAmount1 = 0.0;
	public double SplitAmount2 = 0.0;
	public double OpeningBal = 0.0;
	public double LandingCost7 = 0.0;
	public double BaseMarkup = 0.0;
	public double BaseConversion = 0.0;
	public double StartHour = 0.0;
	public double EndHour = 0.0;
	public double StartMillage = 0.0;
	public double EndMillage = 0.0;
	public double LandCost2 = 0.0;
	public double LandCost3 = 0.0;
	public double LandCost4 = 0.0;
	public double LandCost5 = 0.0;
	public double LandCost6 = 0.0;
	public double LandCost7 = 0.0;
	public double LandCost8 = 0.0;
	public double LandCost9 = 0.0;
	public double Amount1 = 0.0;
	public double Amount2 = 0.0;
	public double Amount3 = 0.0;
	public double Amount4 = 0.0;
	public double Amount5 = 0.0;
	public double Amount6 = 0.0;
	public double Amount7 = 0.0;
	public double Amount8 = 0.0;
	public double Amount9 = 0.0;
	public double Amount10 = 0.0;
	public double Amount11 = 0.0;
	public double Amount12 = 0.0;
	public double Amount13 = 0.0;
	public double Amount14 = 0.0;
	public double Amount15 = 0.0;
	public double Amount16 = 0.0;
	public double Amount17 = 0.0;
	public double Amount18 = 0.0;
	public double Amount19 = 0.0;
	public double Amount20 = 0.0;
	public double Amount21 = 0.0;
	public double Amount22 = 0.0;
	public double Amount23 = 0.0;

	public int AccountID = 0;
	public int MillfromTrip = 0;

	public long StartDate = 0L;

	public String CustAccount = "";
	public String Price = "";

	/**
	 * super.clone copies every field value, and each field is a primitive or an immutable String,
	 * so the copy shares no mutable state with the original. Cloneable is implemented, so
	 * Object.clone does not throw the declared exception here.
	 */
	@Override
	public final Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * The exact class check rejects null and any other type. Because the class is final, it acts
	 * like an instanceof check.
	 */
	@Override
	public final boolean equals(Object obj) {
		if (obj == this)
			return true;
		if(obj == null || obj.getClass()!= this.getClass())
			return false;

		CashMovement p = (CashMovement) obj;

		// Code is dereferenced directly, so a null Code on this object throws
		// NullPointerException. A null Code on the other object just gives false, and name,
		// Category and Description tolerate null on both sides through Objects.equals.
		return Objects.equals(name, p.name) && Code.equals(p.Code) &&
				Objects.equals(Category,p.Category) && Objects.equals(Description, p.Description) ;
	}

	/**
	 * Combines the same four fields as equals, so equal records always share a hash, and Code must
	 * again be non-null. The order is Code, Description, name, Category, with multiplier 31. For a
	 * fresh record every field is empty text, each hash is 0, and so the result is 0.
	 */
	@Override
	public final int hashCode() {
		int result = Code.hashCode();
		result = 31 * result + (Description != null ? Description.hashCode() : 0);
		result = 31 * result + (name != null ? name.hashCode() : 0);
		result = 31 * result + (Category != null ? Category.hashCode() : 0);
		return result;
	}
}
