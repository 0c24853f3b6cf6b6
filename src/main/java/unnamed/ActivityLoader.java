package unnamed;

import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;
import android.util.SparseArray;
import android.print.PrintAttributes;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.sunmi.printerx.PrinterSdk;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import za.co.melsania.genesissystems.control.serialports.SerialPort;

/**
 * The app's printer helper. It reads the printers set up in the settings (the default printer of
 * settings 1200/30-46, the cage printer of 1201, the label printer of 1202), fills queued print
 * jobs with their printer's address, and sends documents to a printer over the connection its
 * type names: "NET" (TCP socket to host:port), "SERIAL" (serial port), "BT" (paired Bluetooth
 * printer), "USB" (USB printer) or "SUNMI" (the built-in printer of SUNMI devices). Every print
 * call answers a SparseArray: key 0 holds "0" on success or an error code, key 1 a message.
 */
public class ActivityLoader {

    /** Lets the print calls open sockets on the calling thread. */
    public static final StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

    public final Context context;
    public HubDatabase database;
    public PrinterConfig defaultPrinter;
    public PrinterConfig labelPrinter;
    public PrinterConfig cagePrinter;
    public UsbManager usbManager;
    public UsbSerialConnection usbConnection;
    public SerialPort serialPort;
    public OutputStream serialStream;
    public PrintManager printManager;
    public PrinterSdk printerSdk;
    public PrinterSdk.Printer sunmiService;
    public PrinterSdk.Printer sunmiLive;
    public WebView webView;

    /** Settings 48 (printer dpi), 47 (paper width in mm), 42 (characters a line), 43 (density). */
    public int paperWidth;
    public float fontScale;
    public int lineHeight;
    public int density;

    public ActivityLoader(Context context) {
        this.context = context;
        this.database = HubDatabase.getInstance(context);
        this.usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        loadSettings();
    }

    /**
     * Reads the printer settings of this moment: the page (48, 47, 42, 43) and the default printer
     * (the stored device named by 1200, else the printer settings 30-35, 45, 46 themselves).
     */
    public void loadSettings() {
        this.paperWidth = AppUtils.toInt(AppUtils.getString(AppGlobals.settingsMap, 48));
        this.fontScale = (float) AppUtils.toInt(AppUtils.getString(AppGlobals.settingsMap, 47));
        this.lineHeight = AppUtils.toInt(AppUtils.getString(AppGlobals.settingsMap, 42));
        this.density = AppUtils.toInt(AppUtils.getString(AppGlobals.settingsMap, 43));

        // THE DEFAULT PRINTER: THE STORED DEVICE NAMED BY 1200, ELSE THE PRINTER SETTINGS THEMSELVES
        try {
            this.defaultPrinter = this.database.findPeripheral(AppUtils.getString(AppGlobals.settingsMap, 1200));
        } catch (Exception e) {
            Log.e("MY-PRINTER", "No stored default printer: " + e.getMessage());
        }
        if (this.defaultPrinter == null && !AppUtils.getString(AppGlobals.settingsMap, 30).isEmpty()) {
            PrinterConfig printer = new PrinterConfig();
            printer.address = AppUtils.getString(AppGlobals.settingsMap, 1200);
            printer.name = "Default";
            printer.user = AppUtils.getString(AppGlobals.settingsMap, 30);
            printer.password = AppUtils.getString(AppGlobals.settingsMap, 31);
            printer.domain = AppUtils.getString(AppGlobals.settingsMap, 32);
            printer.host = AppUtils.getString(AppGlobals.settingsMap, 33);
            printer.copies = AppUtils.toInt(AppUtils.getString(AppGlobals.settingsMap, 34));
            printer.paperSize = AppUtils.toInt(AppUtils.getString(AppGlobals.settingsMap, 35));
            printer.driver = AppUtils.getString(AppGlobals.settingsMap, 45);
            printer.orientation = AppUtils.toInt(AppUtils.getString(AppGlobals.settingsMap, 46));
            this.defaultPrinter = printer;
        }
    }

    /**
     * Called at the end of set-up, once the settings are stored: keeps the set-up's database and
     * reads the printer settings again, as the loader was built before they were loaded.
     */
    public void persist(HubDatabase database) {
        this.database = database;
        loadSettings();
    }

    /**
     * Prints the receipt on the default printer by its type, off the main thread, and hands the
     * answer ("0" printed, else a code and the reason) to the callback on the main thread.
     */
    public void send(android.app.Activity host, String label, StringBuilder receipt, ActionDispatcher2 callback) {
        final String document = receipt.toString();
        Log.d("MY-PRINTER", "Printing " + label);
        new Thread(() -> {
            SparseArray<String> answer;
            try {
                answer = printDocument(document);
            } catch (Exception e) {
                answer = result("E-0001", "[PRINTER]" + e.getMessage());
            }
            final SparseArray<String> response = answer;
            host.runOnUiThread(() -> callback.onPrintResult(response));
        }, "print-" + label).start();
    }

    /**
     * Prints the pick-up slips that PickupImageTask built (PrintJobs whose data is the document,
     * made for the printer the setting names) on the default printer, one after the other; the
     * first failure stops and is returned. {0: "0" printed, else a code; 1: message}.
     */
    public SparseArray<String> loadReceipt(String printerSetting, java.util.List jobs, Context context) {
        SparseArray<String> answer = result("0", "Printed");
        for (Object item : jobs) {
            try {
                answer = printDocument(((PrintJob) item).data);
            } catch (Exception e) {
                return result("E-0001", "[PRINTER]" + e.getMessage());
            }
            if (!"0".equals(answer.get(0))) {
                return answer;
            }
        }
        return answer;
    }

    /** The document to the default printer, by its connection type (user). */
    public SparseArray<String> printDocument(String document) throws Exception {
        if (this.defaultPrinter == null || this.defaultPrinter.user == null) {
            return result("EX", "Please set up a printer first.");
        }
        switch (this.defaultPrinter.user) {
            case "NET":
                return printNet(document);
            case "BT":
                return printBt(document);
            case "SERIAL":
                return printSerial(document);
            case "USB":
                return printUsb(this.defaultPrinter.name, document);
            case "SUNMI":
                return printSunmi(document);
            default:
                return result("EX", "Printer type " + this.defaultPrinter.user + " can't print receipts.");
        }
    }

    /** A print block of the texts for the print manager on the given connection (USB or BT). */
    public TextBlockInfo createPrintTask(BaseConnection printer, String[] texts) {
        TextBlockInfo block = new TextBlockInfo(printer, this.paperWidth, this.fontScale, this.lineHeight, this.density);
        block.labels = texts;
        return block;
    }

    /** The text as bytes in the named charset (ISO-8859-1 keeps each char 0-255 as one byte). */
    public static byte[] toBytes(String text, String charsetName) {
        if (text == null) {
            return new byte[0];
        }
        Charset charset = Charset.isSupported(charsetName) ? Charset.forName(charsetName) : StandardCharsets.ISO_8859_1;
        return text.getBytes(charset);
    }

    private static SparseArray<String> result(String code, String message) {
        SparseArray<String> response = new SparseArray<>();
        response.put(0, code);
        response.put(1, message);
        return response;
    }

    /**
     * Gives a queued job the address of the default printer where the job has none of its own,
     * so a job stored with only its type ("NET", "BT", "SERIAL", "USB") reaches that printer.
     */
    public void prepareJob(PrintJob job) {
        PrinterConfig printer = this.defaultPrinter;
        if (printer == null) {
            return;
        }
        if (job.host.isEmpty() && printer.password != null) {
            job.host = printer.password;
        }
        if (job.port.isEmpty() && printer.domain != null) {
            job.port = printer.domain;
        }
        if (job.address.isEmpty() && printer.host != null) {
            job.address = printer.host;
        }
        if (job.baudRate.isEmpty() && printer.orientation > 0) {
            job.baudRate = String.valueOf(printer.orientation);
        }
        if (job.copies.isEmpty()) {
            job.copies = String.valueOf(Math.max(1, printer.copies));
        }
        if (job.paperSize.isEmpty()) {
            job.paperSize = String.valueOf(printer.paperSize);
        }
    }

    /** Shows the message as a toast on the main thread. */
    public void showMessage(String message) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(this.context, message, Toast.LENGTH_LONG).show());
    }

    // ---- network ----

    /** Sends the bytes to host:port over one socket; answers "0" or E-0001 with the reason. */
    private SparseArray<String> sendNet(String host, int port, byte[] data) {
        if (host == null || host.isEmpty()) {
            return result("E-0001", "No printer host address has been set.");
        }
        StrictMode.setThreadPolicy(threadPolicy);
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), 10000);
            OutputStream outputStream = socket.getOutputStream();
            outputStream.write(data);
            outputStream.flush();
            return result("0", "Done.");
        } catch (Exception e) {
            return result("E-0001", "[PRINTER]" + e.getMessage());
        }
    }

    /** The document to the default printer's host (password) and port (domain). */
    public SparseArray<String> printNet(String document) {
        if (this.defaultPrinter == null) {
            return result("EX", "Please set up a printer first.");
        }
        return sendNet(this.defaultPrinter.password, AppUtils.toInt(this.defaultPrinter.domain), toBytes(document, "ISO-8859-1"));
    }

    public SparseArray<String> sendLabelNet(int port, String document, String host) {
        return sendNet(host, port, document.getBytes(StandardCharsets.UTF_8));
    }

    /** The test slip (logo and a few lines) to a network printer at host:port. */
    public SparseArray<String> printToNetwork(String host, String port, Bitmap bitmap) {
        return sendNet(host, AppUtils.toInt(port), testSlip(bitmap));
    }

    public SparseArray<String> connectNetwork(String host, String port, Bitmap bitmap) {
        return printToNetwork(host, port, bitmap);
    }

    /** ESC/POS test slip: init, the logo as a raster image, the slip header, two text lines, the footer, feed and cut. */
    private byte[] testSlip(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x1B);
        out.write('@');
        if (bitmap != null) {
            byte[] raster = rasterImage(bitmap);
            out.write(raster, 0, raster.length);
        }
        byte[] text = toBytes(slipText(302) + "*** TEST PRINT ***\nPrinter is ready.\n" + slipText(303) + "\n\n", "ISO-8859-1");
        out.write(text, 0, text.length);
        out.write(0x1D);
        out.write('V');
        out.write(1);
        return out.toByteArray();
    }

    /**
     * The till pick-up slip (PostPickupActivity's print, PickupImageTask mode 0) as the ESC/POS text
     * a receipt printer takes: the logo (when there is one), the store, the till and cashier, the
     * pick-up time and the amount picked up per tender; the tender labels of settings 10-13 as the
     * PDF report names them.
     */
    public StringBuilder build(HubDatabase db, Bitmap logo, Branch branch, RecordEntry till, TillPickup pickup) {
        StringBuilder slip = new StringBuilder();
        slip.append("\u001B@");
        if (logo != null) {
            slip.append(new String(rasterImage(logo), StandardCharsets.ISO_8859_1)).append('\n');
        }
        slip.append(slipText(302));
        if (branch != null && !branch.name.isEmpty()) {
            slip.append(branch.name).append('\n');
        }
        slip.append("TILL PICK-UP\n");
        slip.append("--------------------------------\n");
        if (till.startTime != 0L) {
            slip.append("Cash-Up No.: ").append(till.startTime).append('\n');
        }
        if (!till.label.isEmpty()) {
            slip.append("Till Number: ").append(till.label).append('\n');
        }
        if (branch != null && !branch.code.isEmpty()) {
            slip.append("Store Code: ").append(branch.code).append('\n');
        }
        if (!till.tillName.isEmpty()) {
            slip.append("Name: ").append(till.tillName).append('\n');
        }
        if (!till.cashierId.isEmpty()) {
            slip.append("Cashier ID: ").append(till.cashierId).append('\n');
        }
        slip.append("Time: ").append(pickup.date).append(' ').append(pickup.time).append('\n');
        slip.append("--------------------------------\n");
        slipLine(slip, "CASH", pickup.cash);
        slipLine(slip, "CREDIT CARDS", pickup.cards);
        slipLine(slip, "WALLETS", pickup.wallets);
        slipLine(slip, "TRANSFERS", pickup.transfers);
        double[] tenders = {pickup.tender1, pickup.tender2, pickup.tender3, pickup.tender4};
        for (int i = 0; i < tenders.length; i++) {
            TenderRecord tender = db.findTender(till.title, AppUtils.getString(AppGlobals.lastItemSettings, 10 + i));
            slipLine(slip, tender != null ? tender.name.toUpperCase() : "TENDER #" + (i + 1), tenders[i]);
        }
        slip.append(slipText(303));
        slip.append("\n\n\n\u001DV\u0001");
        return slip;
    }

    /** The slip header (setting 302) or footer (303) of Print Settings as its own line; nothing when it is empty. */
    private static String slipText(int setting) {
        String text = AppUtils.getString(AppGlobals.settingsMap, setting);
        return text.isEmpty() ? "" : text + "\n";
    }

    /** One slip line: the label on the left, the amount right-aligned in a 32-column line. */
    private static void slipLine(StringBuilder slip, String label, double amount) {
        String value = AppUtils.formatAmount(amount);
        int gap = Math.max(1, 32 - label.length() - value.length());
        slip.append(label);
        for (int i = 0; i < gap; i++) {
            slip.append(' ');
        }
        slip.append(value).append('\n');
    }

    /** POS sales (cash and account) and POS refunds, as the reports count them. */
    private static final String[] ZR_SALES = {"POSCSH", "POSASL"};
    private static final String[] ZR_REFUNDS = {"POSCSR", "POSART"};

    /**
     * The daily Z reading of a till's cash-up (TillMastersFragment's till: title = company, subtitle =
     * branch, label = till, startTime = cash-up number): its documents (DOCHeader of that till and
     * cash-up) give the sales, refunds, VAT and tenders; payOuts and payIns (POSDBR, account payments
     * in cash) and the pick-ups the cash drawer; the till master its opening float and counted cash;
     * cashback paid out in cash is taken from the expected cash.
     */
    public static DailyZReading buildZReport(DocumentDb docs, StockDatabase stock, RecordEntry till, Branch branch,
                                             ArrayList payOuts, ArrayList payIns, ArrayList pickups, double cashback) {
        DailyZReading z = new DailyZReading();
        z.tillNumber = till.label;
        z.cashier = till.tillName;
        z.zNumber = String.valueOf(till.startTime);
        java.util.Date now = new java.util.Date();
        z.date = AppGlobals.dateFormat.format(now);
        z.time = AppGlobals.timeFormat.format(now);
        ArrayList<RecordData2> rows = docs.searchCashUpDocHeaders(till.title, till.subtitle, till.label, till.startTime, "",
                new String[0], new String[0], new java.util.HashMap<>());
        for (RecordData2 doc : rows) {
            boolean sale = java.util.Arrays.asList(ZR_SALES).contains(doc.txType);
            boolean refund = java.util.Arrays.asList(ZR_REFUNDS).contains(doc.txType);
            if (!sale && !refund) {
                continue;
            }
            // Refund documents count against the day: their amounts are taken off.
            double sign = sale ? 1.0 : -1.0;
            double total = Math.abs(doc.totalAmount);
            if (sale) {
                z.transactionCount++;
                z.itemsSold += doc.lineCount;
                z.grossSales += total + Math.abs(doc.docdiscount);
                z.discounts += Math.abs(doc.docdiscount);
            } else {
                z.refunds += total;
            }
            z.vat += sign * Math.abs(doc.totalVat);
            z.vatableSales += sign * Math.abs(doc.totaltaxable);
            z.zeroRatedSales += sign * Math.abs(doc.totalexempt);
            if (doc.txType.equals("POSASL") || doc.txType.equals("POSART")) {
                z.accountSales += sign * total;
                continue;
            }
            // Cash tenders are net of the change given.
            z.cashSales += sign * Math.abs(doc.cash - doc.tenderchange);
            z.cardSales += sign * Math.abs(doc.creditcards);
            z.vouchersRedeemed += sign * Math.abs(doc.vouchers);
            z.otherSales += sign * (Math.abs(doc.cheques) + Math.abs(doc.transfers) + Math.abs(doc.wallets)
                    + Math.abs(doc.tenderamount1) + Math.abs(doc.tenderamount2) + Math.abs(doc.tenderamount3) + Math.abs(doc.tenderamount4));
        }
        z.totalSales = z.grossSales - z.discounts - z.refunds;
        z.totalTenders = z.cashSales + z.cardSales + z.otherSales + z.accountSales + z.vouchersRedeemed;
        z.voucherRedemptions = z.vouchersRedeemed;
        for (Object payIn : payIns) {
            z.cashAccountPayments += ((POSPayout) payIn).amount;
        }
        z.totalAccountPayments = z.cashAccountPayments;
        for (Object payOut : payOuts) {
            z.paidOuts += ((POSPayout) payOut).amount;
        }
        for (Object item : pickups) {
            z.pickups += ((TillPickup) item).cash;
        }
        z.openingFloat = till.openingFloat;
        z.drawerCashSales = z.cashSales;
        z.drawerAccountPayments = z.cashAccountPayments;
        z.totalCashIn = z.openingFloat + z.drawerCashSales + z.drawerAccountPayments + z.payIns;
        z.expectedCash = AppUtils.roundTo(z.totalCashIn - z.paidOuts - z.pickups - cashback, 2);
        z.actualCash = till.cashCount;
        z.shortOver = AppUtils.roundTo(z.actualCash - z.expectedCash, 2);
        if (stock != null) {
            for (Department dept : stock.getDepartments(till.title, till.subtitle)) {
                double amount = Math.abs(docs.getDeptTotalAmount(till.title, till.subtitle, dept.deptCode, ZR_SALES, till.label, till.startTime, ""));
                if (amount > 0.0) {
                    z.departmentTotals.put(dept.description.isEmpty() ? dept.deptCode : dept.description, amount);
                }
            }
        }
        return z;
    }

    /**
     * The daily Z reading as receipt-printer text (TillMasterTask 4, "Printing daily Z reading..."):
     * the same figures as buildZReport, one 32-column line each.
     */
    public static StringBuilder buildCashUpText(DocumentDb docs, StockDatabase stock, RecordEntry till, Branch branch,
                                                ArrayList payOuts, ArrayList payIns, ArrayList pickups, double cashback) {
        DailyZReading z = buildZReport(docs, stock, till, branch, payOuts, payIns, pickups, cashback);
        StringBuilder slip = new StringBuilder();
        slip.append("\u001B@");
        if (branch != null && !branch.name.isEmpty()) {
            slip.append(branch.name).append('\n');
        }
        slip.append("DAILY Z READING\n");
        slip.append("--------------------------------\n");
        slip.append("Till Number: ").append(z.tillNumber).append('\n');
        slip.append("Z Number: ").append(z.zNumber).append('\n');
        if (!z.cashier.isEmpty()) {
            slip.append("Cashier: ").append(z.cashier).append('\n');
        }
        slip.append("Date: ").append(z.date).append(' ').append(z.time).append('\n');
        slip.append("--------------------------------\n");
        slip.append("Transactions: ").append(z.transactionCount).append('\n');
        slipLine(slip, "GROSS SALES", z.grossSales);
        slipLine(slip, "DISCOUNTS", -z.discounts);
        slipLine(slip, "REFUNDS", -z.refunds);
        slipLine(slip, "TOTAL SALES", z.totalSales);
        slipLine(slip, "VAT", z.vat);
        slip.append("--------------------------------\n");
        slipLine(slip, "CASH", z.cashSales);
        slipLine(slip, "CARDS", z.cardSales);
        slipLine(slip, "OTHER", z.otherSales);
        slipLine(slip, "ACCOUNT", z.accountSales);
        slipLine(slip, "VOUCHERS", z.vouchersRedeemed);
        slipLine(slip, "TOTAL TENDERS", z.totalTenders);
        slip.append("--------------------------------\n");
        slipLine(slip, "OPENING FLOAT", z.openingFloat);
        slipLine(slip, "ACCOUNT PAYMENTS", z.cashAccountPayments);
        slipLine(slip, "PAID OUTS", -z.paidOuts);
        slipLine(slip, "PICKUPS", -z.pickups);
        slipLine(slip, "EXPECTED CASH", z.expectedCash);
        slipLine(slip, "COUNTED CASH", z.actualCash);
        slipLine(slip, "SHORT / OVER", z.shortOver);
        slip.append("\n\n\n\u001DV\u0001");
        return slip;
    }

    /**
     * The till report of a cash-up as receipt-printer text (TillMastersFragment.printReport, kind 3):
     * the logo, the store and till, each tender's sales and what was picked up of it, the pay-outs,
     * account payments and cashback, and the cash balance.
     */
    public StringBuilder buildCashUpReceipt(HubDatabase db, DocumentDb docs, StockDatabase stock, Bitmap logo, RecordEntry till,
                                            Branch branch, ArrayList payOuts, ArrayList payIns, ArrayList pickups,
                                            double cashback, double cashbackFees) {
        DailyZReading z = buildZReport(docs, stock, till, branch, payOuts, payIns, pickups, cashback);
        // A cash-up's sales by tender are the till's own (CASH, CREDITCARDS, VOUCHERS, ...), as its PDF and sheet show them.
        z.cashSales = till.topMargin;
        z.cardSales = till.width;
        z.vouchersRedeemed = till.height;
        z.otherSales = till.bottomMargin + till.scaleX + till.walletSales + till.tender1Sales + till.tender2Sales + till.tender3Sales + till.tender4Sales;
        z.expectedCash = AppUtils.roundTo(z.expectedCash - z.drawerCashSales + z.cashSales, 2);
        z.shortOver = AppUtils.roundTo(z.actualCash - z.expectedCash, 2);
        double pickedCards = 0.0, pickedOther = 0.0, pickedVouchers = 0.0;
        for (Object item : pickups) {
            TillPickup pickup = (TillPickup) item;
            pickedCards += pickup.cards;
            pickedVouchers += pickup.vouchers;
            pickedOther += pickup.cheques + pickup.transfers + pickup.wallets + pickup.tender1 + pickup.tender2 + pickup.tender3 + pickup.tender4;
        }
        StringBuilder slip = new StringBuilder();
        slip.append("\u001B@");
        if (logo != null) {
            slip.append(new String(rasterImage(logo), StandardCharsets.ISO_8859_1)).append('\n');
        }
        slip.append(slipText(302));
        if (branch != null && !branch.name.isEmpty()) {
            slip.append(branch.name).append('\n');
        }
        slip.append("TILL CASH-UP\n");
        slip.append("--------------------------------\n");
        slip.append("Cash-Up No.: ").append(till.startTime).append('\n');
        slip.append("Till Number: ").append(till.label).append('\n');
        if (branch != null && !branch.code.isEmpty()) {
            slip.append("Store Code: ").append(branch.code).append('\n');
        }
        if (!z.cashier.isEmpty()) {
            slip.append("Cashier: ").append(z.cashier).append('\n');
        }
        slip.append("Printed: ").append(z.date).append(' ').append(z.time).append('\n');
        slip.append("--------------------------------\n");
        slip.append("SALES / PICKED UP\n");
        slipLine(slip, "CASH", z.cashSales);
        slipLine(slip, "  PICKED UP", z.pickups);
        slipLine(slip, "CARDS", z.cardSales);
        slipLine(slip, "  PICKED UP", pickedCards);
        slipLine(slip, "VOUCHERS", z.vouchersRedeemed);
        slipLine(slip, "  PICKED UP", pickedVouchers);
        slipLine(slip, "OTHER", z.otherSales);
        slipLine(slip, "  PICKED UP", pickedOther);
        slipLine(slip, "ACCOUNT", z.accountSales);
        slip.append("--------------------------------\n");
        slipLine(slip, "OPENING FLOAT", z.openingFloat);
        slipLine(slip, "ACCOUNT PAYMENTS", z.cashAccountPayments);
        slipLine(slip, "PAID OUTS", -z.paidOuts);
        slipLine(slip, "CASHBACK", -cashback);
        slipLine(slip, "CASHBACK FEES", cashbackFees);
        slipLine(slip, "EXPECTED CASH", z.expectedCash);
        slipLine(slip, "COUNTED CASH", z.actualCash);
        slipLine(slip, "SHORT / OVER", z.shortOver);
        slip.append(slipText(303));
        slip.append("\n\n\n\u001DV\u0001");
        return slip;
    }

    /** GS v 0: the bitmap as one bit a dot, dark dots printed. */
    private static byte[] rasterImage(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int bytesWide = (width + 7) / 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x1D);
        out.write('v');
        out.write('0');
        out.write(0);
        out.write(bytesWide & 0xFF);
        out.write((bytesWide >> 8) & 0xFF);
        out.write(height & 0xFF);
        out.write((height >> 8) & 0xFF);
        for (int y = 0; y < height; y++) {
            for (int xb = 0; xb < bytesWide; xb++) {
                int bits = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int x = xb * 8 + bit;
                    if (x < width) {
                        int pixel = bitmap.getPixel(x, y);
                        int alpha = (pixel >>> 24) & 0xFF;
                        int luminance = (((pixel >> 16) & 0xFF) * 299 + ((pixel >> 8) & 0xFF) * 587 + (pixel & 0xFF) * 114) / 1000;
                        if (alpha > 127 && luminance < 128) {
                            bits |= 0x80 >> bit;
                        }
                    }
                }
                out.write(bits);
            }
        }
        return out.toByteArray();
    }

    // ---- serial ----

    /** Opens the serial port at the baud rate, writes the data (options first), closes it. */
    public void sendSerial(int baudRate, String data, String options) throws Exception {
        PrinterConfig printer = this.defaultPrinter;
        if (printer == null || printer.driver == null || printer.driver.isEmpty()) {
            throw new IllegalStateException("The serial printer was not found.");
        }
        SerialPort port = new SerialPort(new File(printer.driver), baudRate > 0 ? baudRate : printer.orientation);
        if (!port.opened) {
            throw new IllegalStateException(port.errorMessage);
        }
        try {
            if (options != null && !options.isEmpty()) {
                port.outputStream.write(toBytes(options, "ISO-8859-1"));
            }
            port.outputStream.write(toBytes(data, "ISO-8859-1"));
            port.outputStream.flush();
        } finally {
            port.outputStream.close();
            port.close();
        }
    }

    /** Writes the bytes to the open serial stream. */
    public void writeSerial(byte[] data) throws Exception {
        this.serialStream.write(data);
        this.serialStream.flush();
    }

    /** The document (or a logo) to the serial printer at the driver path and baud rate. */
    public SparseArray<String> printSerial(String driver, int baudRate, Bitmap bitmap) {
        if (driver == null || driver.isEmpty()) {
            return result("999", "The serial printer was not found.");
        }
        if (baudRate <= 0) {
            return result("998", "Please set the serial printer baud rate.");
        }
        try {
            this.serialPort = new SerialPort(new File(driver), baudRate);
            if (!this.serialPort.opened) {
                return result(this.serialPort.status, this.serialPort.errorMessage);
            }
            this.serialStream = this.serialPort.outputStream;
            writeSerial(testSlip(bitmap));
            return result("0", "Posted");
        } catch (Exception e) {
            return result("99999", e.getMessage() == null ? "Failed to connect to serial[" + driver + "] on baudrate[" + baudRate + "]" : e.getMessage());
        } finally {
            closeSerial();
        }
    }

    public SparseArray<String> printSerial(String document) {
        if (this.defaultPrinter == null) {
            return result("EX", "Please set up a printer first.");
        }
        try {
            sendSerial(this.defaultPrinter.orientation, document, "");
            return result("0", "Posted");
        } catch (Exception e) {
            return result("99999", e.getMessage());
        }
    }

    public SparseArray<String> sendLabelSerial(byte[] data) {
        PrinterConfig printer = this.labelPrinter;
        try {
            this.serialPort = new SerialPort(new File(printer.driver), printer.orientation);
            if (!this.serialPort.opened) {
                return result(this.serialPort.status, this.serialPort.errorMessage);
            }
            this.serialStream = this.serialPort.outputStream;
            writeSerial(data);
            return result("0", "Posted");
        } catch (Exception e) {
            return result("99999", e.getMessage());
        } finally {
            closeSerial();
        }
    }

    private void closeSerial() {
        try {
            if (this.serialStream != null) {
                this.serialStream.close();
            }
            if (this.serialPort != null && this.serialPort.opened) {
                this.serialPort.close();
            }
        } catch (Throwable e) {
            Log.e("MY-PRINTER", "serial close: " + e.getMessage());
        }
        this.serialStream = null;
        this.serialPort = null;
    }

    // ---- Bluetooth ----

    /** The paired printer at the address, or null. */
    private BluetoothConnection findBluetooth(String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || address == null) {
            return null;
        }
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            if (device.getAddress().equals(address)) {
                return new BluetoothConnection(device, this.context);
            }
        }
        return null;
    }

    public void initPrintManager() {
        this.printManager = new PrintManager(this.context, new PrintListener(this, (byte) 1));
    }

    /** One print block of the texts (null slots skipped by the print manager) for the printer. */
    public TextBlockInfo buildTextBlock(BluetoothConnection printer, String[] texts) {
        TextBlockInfo block = new TextBlockInfo(printer, this.paperWidth, this.fontScale, this.lineHeight, this.density);
        block.labels = texts;
        return block;
    }

    public SparseArray<String> printBluetooth(String address) {
        BluetoothConnection printer = findBluetooth(address);
        if (printer == null) {
            return result("E-0001", "Bluetooth Printer(" + address + ") Not Connected");
        }
        if (this.printManager == null) {
            initPrintManager();
        }
        this.printManager.printAsync(buildTextBlock(printer, new String[]{"*** TEST PRINT ***\nPrinter is ready.\n\n\n"}));
        return result("0", "Posted");
    }

    public SparseArray<String> printBt(String document) {
        if (this.defaultPrinter == null) {
            return result("EX", "Please set up a printer first.");
        }
        return sendLabelBt(document, this.defaultPrinter.host);
    }

    public SparseArray<String> sendLabelBt(String document, String address) {
        BluetoothConnection printer = findBluetooth(address);
        if (printer == null) {
            return result("E-0001", "Bluetooth Printer(" + address + ") Not Connected");
        }
        if (this.printManager == null) {
            initPrintManager();
        }
        this.printManager.printAsync(buildTextBlock(printer, new String[]{document}));
        return result("0", "Posted");
    }

    // ---- USB ----

    /**
     * Prints the jobs on the USB printer: at once when the app may use the device, else after the
     * user grants it (PrinterReceiver gets the answer).
     */
    public boolean connectUsb(UsbManager manager, UsbSerialConnection device, ArrayList<PrintJob> jobs) {
        if (manager.hasPermission(device.usbDevice)) {
            return printRawUsb(manager, device.usbDevice, jobs);
        }
        String action = "za.co.melsania.genesissystems.USB_PERMISSION";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.context.registerReceiver(new PrinterReceiver(this, jobs, manager), new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.context.registerReceiver(new PrinterReceiver(this, jobs, manager), new IntentFilter(action));
        }
        PendingIntent permission = PendingIntent.getBroadcast(this.context, 0, new Intent(action).setPackage(this.context.getPackageName()), PendingIntent.FLAG_MUTABLE);
        manager.requestPermission(device.usbDevice, permission);
        return true;
    }

    /** Writes each job's data to the USB printer. */
    public boolean printRawUsb(UsbManager manager, UsbDevice device, ArrayList<PrintJob> jobs) {
        try {
            this.usbConnection = new UsbSerialConnection(manager, device);
            this.usbConnection.duplicate();
            for (PrintJob job : jobs) {
                int copies = Math.max(1, AppUtils.toInt(job.copies));
                for (int i = 0; i < copies; i++) {
                    this.usbConnection.append(toBytes(job.data, "ISO-8859-1"));
                }
            }
            this.usbConnection.flush();
            return true;
        } catch (Exception e) {
            Log.e("MY-PRINTER", "[RAW_USB] " + e.getMessage());
            return false;
        } finally {
            if (this.usbConnection != null) {
                this.usbConnection.detach();
            }
        }
    }

    public SparseArray<String> printUsb(int copies, int paperSize, String document) {
        UsbManager manager = this.usbManager;
        UsbDevice device = null;
        if (manager != null) {
            for (UsbDevice found : manager.getDeviceList().values()) {
                device = found;
                break;
            }
        }
        if (device == null) {
            return result("1", "No USB connection was found.");
        }
        PrintJob job = new PrintJob();
        job.name = AppUtils.generateJobName();
        job.copies = String.valueOf(copies);
        job.paperSize = String.valueOf(paperSize);
        job.data = document;
        ArrayList<PrintJob> jobs = new ArrayList<>();
        jobs.add(job);
        if (connectUsb(manager, new UsbSerialConnection(manager, device), jobs)) {
            return result("0", "Connected");
        }
        return result("X", "Couldn't connect. Please try again.");
    }

    /** The document on the USB printer; the name becomes the job's name when given. */
    public SparseArray<String> printUsb(String name, String document) {
        int copies = this.defaultPrinter == null ? 1 : this.defaultPrinter.copies;
        int paperSize = this.defaultPrinter == null ? 0 : this.defaultPrinter.paperSize;
        return printUsb(copies, paperSize, document);
    }

    /** The test slip on the attached USB printer with these vendor and product ids. */
    public SparseArray<String> printUsb(Bitmap bitmap, int vendorId, int productId) {
        UsbManager manager = this.usbManager;
        UsbDevice device = null;
        if (manager != null) {
            for (UsbDevice found : manager.getDeviceList().values()) {
                if (found.getVendorId() == vendorId && found.getProductId() == productId) {
                    device = found;
                    break;
                }
            }
        }
        if (device == null) {
            return result("1", "No USB connection was found.");
        }
        PrintJob job = new PrintJob();
        job.name = AppUtils.generateJobName();
        job.copies = "1";
        job.vendorId = String.valueOf(vendorId);
        job.productId = String.valueOf(productId);
        job.data = new String(testSlip(bitmap), java.nio.charset.StandardCharsets.ISO_8859_1);
        ArrayList<PrintJob> jobs = new ArrayList<>();
        jobs.add(job);
        if (connectUsb(manager, new UsbSerialConnection(manager, device), jobs)) {
            return result("0", "Connected");
        }
        return result("X", "Couldn't connect. Please try again.");
    }

    public SparseArray<String> sendLabelUsb(int copies, int paperSize, String document) {
        return printUsb(copies, paperSize, document);
    }

    // ---- SUNMI ----

    /** Sends each byte block to the printer of the SUNMI printer service. */
    public void sendToService(ArrayList<byte[]> data) {
        for (byte[] block : data) {
            this.sunmiService.commandApi().sendEscCommand(block);
        }
    }

    /** Sends each byte block to the SUNMI printer the SDK handed over. */
    public void sendToLive(ArrayList<byte[]> data) {
        for (byte[] block : data) {
            this.sunmiLive.commandApi().sendEscCommand(block);
        }
    }

    /** The bytes to the SUNMI printer: the service, the known printer or the SDK's default. */
    public SparseArray<String> sendLabelSunmi(byte[] data) {
        ArrayList<byte[]> blocks = new ArrayList<>();
        blocks.add(data);
        try {
            if (this.sunmiService != null) {
                sendToService(blocks);
            } else if (this.sunmiLive != null) {
                sendToLive(blocks);
            } else {
                this.printerSdk = PrinterSdk.getInstance();
                this.printerSdk.getPrinter(this.context, new SunmiPrinterCallback(this, blocks));
            }
            return result("0", "Posted");
        } catch (Exception e) {
            return result("E-0003", e.getMessage());
        }
    }

    public SparseArray<String> printSunmi(String document) {
        return sendLabelSunmi(toBytes(document, "ISO-8859-1"));
    }

    public SparseArray<String> printToSunmi() {
        return sendLabelSunmi(testSlip(null));
    }

    public SparseArray<String> connectSunmi() {
        return printToSunmi();
    }

    // ---- web (the system print service, through a web view) ----

    /** The test slip as a web page, handed to the system print service. */
    public SparseArray<String> printToWeb() {
        return printHtml("<html><body><h3>*** TEST PRINT ***</h3><p>Printer is ready.</p></body></html>");
    }

    public SparseArray<String> connectWeb() {
        return printToWeb();
    }

    /** Loads the page in a web view on the main thread and prints it once it has loaded. */
    public SparseArray<String> printHtml(String html) {
        final String jobName = "GEN-" + System.currentTimeMillis();
        new Handler(Looper.getMainLooper()).post(() -> {
            WebView view = new WebView(this.context);
            view.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView page, String url) {
                    android.print.PrintManager printManager = (android.print.PrintManager) context.getSystemService(Context.PRINT_SERVICE);
                    printManager.print(jobName, page.createPrintDocumentAdapter(jobName), new PrintAttributes.Builder().build());
                }
            });
            view.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            this.webView = view;
        });
        return result("0", "Posted");
    }

    // ---- closing ----

    /** Drops the open connections: serial, USB, the web view and the print manager. */
    public void close() {
        closeSerial();
        if (this.usbConnection != null) {
            this.usbConnection.detach();
            this.usbConnection = null;
        }
        if (this.webView != null) {
            this.webView.destroy();
            this.webView = null;
        }
        this.printManager = null;
    }

    public void release() {
        close();
    }
}
