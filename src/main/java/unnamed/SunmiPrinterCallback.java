package unnamed;

import com.sunmi.printerx.PrinterSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the SUNMI printer from the printer SDK and prints the waiting byte blocks on it; the
 * printer is kept on the helper (sunmiLive) for the next print. AppGlobals.unusedText goes back
 * to "N" once the blocks are sent.
 */
public final class SunmiPrinterCallback implements PrinterSdk.PrinterListen {
    public final ActivityLoader loader;
    public final ArrayList<byte[]> data;

    public SunmiPrinterCallback(ActivityLoader loader, ArrayList<byte[]> data) {
        this.loader = loader;
        this.data = data;
    }

    @Override
    public void onDefPrinter(PrinterSdk.Printer printer) {
        if (printer == null) {
            return;
        }
        this.loader.sunmiLive = printer;
        this.loader.sendToLive(this.data);
        AppGlobals.unusedText = "N";
    }

    @Override
    public void onPrinters(List<PrinterSdk.Printer> printers) {
        if (this.loader.sunmiLive == null && printers != null && !printers.isEmpty()) {
            onDefPrinter(printers.get(0));
        }
    }
}
