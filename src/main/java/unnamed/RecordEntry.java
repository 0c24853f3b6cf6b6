package unnamed;

import java.io.Serializable;

/**
 * A row of the till and report lists: till records and cash-ups, report entries and their
 * layout values.
 */
public class RecordEntry implements Serializable {

    public String adminTill = "";
    public double altitude;
    public String author = "";
    public String bioid = "";
    public double bottomMargin;
    public String branch = "";
    public String branchCode = "";
    public String branchId = "";
    public double cardCount;
    public double cardSales;
    public double cash;
    public double cashAdjustment1;
    public double cashAdjustment2;
    public double cashCount;
    public double cashcountgross;
    public String cashdevice = "";
    public String cashierId = "";
    public String cashierName = "";
    public double cashSales;
    public String cashupdate = "";
    public long cashUpNo;
    public long cashUpNumber;
    public int cashupNumber;
    public double chequeCount;
    public double cheques;
    public double chequeSales;
    public double chequescount;
    public String closeDate = "";
    public double closefloat;
    public String closeTime = "";
    public double closingFloat;
    public String code = "";
    public String coftillno = "";
    public String company = "";
    public String companyCode = "";
    public String companyId = "";
    public String count = "";
    public double creditCards;
    public double creditcardscount;
    public String dateclose = "";
    public String dateopen = "";
    public double defaultfloat;
    public String defaultname = "";
    public String description = "";
    public String device = "";
    public String docprefix = "";
    public String documentNumber = "";
    public String dtoDate = "";
    public String dtomacid = "";
    public String dtoSuffix = "";
    public String dtoTime = "";
    public String dtouser = "";
    public String encoding = "";
    public String endpointurl = "";
    public String expresscalltill = "";
    public String expresscalltime = "";
    public String expressstatus = "";
    public String expresstill = "";
    public String format = "";
    public double height;
    public String iconUrl = "";
    public String imageUrl = "";
    public long installedOn;
    public String label = "";
    public String language = "";
    public String lastcashupdate = "";
    public String lastcashuptime = "";
    public String lastDocNo = "";
    public String lasttxtp = "";
    public String lastTxType = "";
    public String latitude = "";
    public double leftMargin;
    public String locale = "";
    public String M = "";
    public double mandiscount;
    public double mantotal;
    public String mobile = "";
    public String name = "";
    public double netPayouts;
    public String number = "";
    public String offlinetill = "";
    public double offsetX;
    public double offsetY;
    public String openDate = "";
    public double openfloat;
    public double openingFloat;
    public String openTime = "";
    public double otherTender1;
    public double otherTender2;
    public double otherTender3;
    public double otherTender4;
    public String otllickey = "";
    public String parksalesonly = "";
    public double payouts;
    public double pickups;
    public double pickupTotal;
    public String Q = "";
    public String release = "";
    public String relieftill = "";
    public String returnvouchers = "";
    public double rotation;
    public double roundingDown;
    public double roundingUp;
    public double scaleX;
    public double scaleY;
    public String sealno = "";
    public String sealsecurity = "";
    public long startTime;
    public String status = "";
    public String storeCode = "";
    public String storeNumber = "";
    public String subModuleDesc = "";
    public String subtitle = "";
    public String summary = "";
    public String symbol = "";
    public String syslock = "";
    public String tellertill = "";
    public double tender1Count;
    public double tender1Sales;
    public double tender2Count;
    public double tender2Sales;
    public double tender3Count;
    public double tender3Sales;
    public double tender4Count;
    public double tender4Sales;
    public double tenderAmount1;
    public double tenderAmount2;
    public double tenderAmount3;
    public double tenderAmount4;
    public String tendercode1 = "";
    public String tendercode2 = "";
    public String tendercode3 = "";
    public String tendercode4 = "";
    public double tenderedCards;
    public double tenderedCash;
    public double tenderedCheques;
    public double tenderedTransfers;
    public double tenderedVouchers;
    public String tenderform1 = "";
    public String tenderform2 = "";
    public String tenderform3 = "";
    public String tenderform4 = "";
    public String terminal = "";
    public String tillCode = "";
    public String tillmessage = "";
    public String tillName = "";
    public String tillNo = "";
    public String tillNumber = "";
    public String tillState = "";
    public String timeclose = "";
    public String timeopen = "";
    public String timezone = "";
    public String title = "";
    public double topMargin;
    public double transferCount;
    public double transfers;
    public double transferSales;
    public double transferscount;
    public double underover;
    public String unlockkey = "";
    public String voidcount = "";
    public double voucherCount;
    public double vouchers;
    public double voucherSales;
    public double voucherscount;
    public double walletCount;
    public String walletkey = "";
    public double wallets;
    public double walletSales;
    public double walletscount;
    public double width;

    public String balance = "";
    public int bioId;
    public double cashCountGross;
    public String cashDevice = "";
    public int cashupNo;
    public double chequesCount;
    public double closeFloat;
    public String cofTillNo = "";
    public double creditCardsCount;
    public String dateClose = "";
    public String dateOpen = "";
    public double defaultFloat;
    public String defaultName = "";
    public String docPrefix = "";
    public String dtoMacId = "";
    public String dtoUser = "";
    public String endpointUrl = "";
    public String expressCallTill = "";
    public int expressCallTime;
    public String expressStatus = "";
    public String expressTill = "";
    public String lastCashupDate = "";
    public String lastCashupTime = "";
    public String lastTxTp = "";
    public double manDiscount;
    public double manTotal;
    public String nextFloat = "";
    public String offlineTill = "";
    public double openFloat;
    public String otlLicKey = "";
    public String parkSalesOnly = "";
    public String reliefTill = "";
    public String returnVouchers = "";
    public String sealNo = "";
    public String sealSecurity = "";
    public String sysLock = "";
    public String tellerTill = "";
    public String tenderCode1 = "";
    public String tenderCode2 = "";
    public String tenderCode3 = "";
    public String tenderCode4 = "";
    public String tenderForm1 = "";
    public String tenderForm2 = "";
    public String tenderForm3 = "";
    public String tenderForm4 = "";
    public String thumbnailUrl = "";
    public String tillMessage = "";
    public String timeClose = "";
    public String timeOpen = "";
    public double transfersCount;
    public double underOver;
    public String unlockKey = "";
    public int voidCount;
    public double vouchersCount;
    public String walletKey = "";
    public double walletsCount;

    public RecordEntry() {
    }

    public RecordEntry(String company, String branch) {
        this.company = company;
        this.branch = branch;
    }

    public RecordEntry(String company, String branch, String tillNo) {
        this(company, branch);
        this.tillNo = tillNo;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof RecordEntry)) return false;
        RecordEntry till = (RecordEntry) other;
        return company.equals(till.company) && branch.equals(till.branch) && tillNo.equals(till.tillNo);
    }

    @Override
    public int hashCode() {
        return (company + "|" + branch + "|" + tillNo).hashCode();
    }
}
