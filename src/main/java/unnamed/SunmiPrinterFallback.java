/*
 * Listens to the printer SDK, hands the printer it gets to the shared ActivityLoader and sends the
 * pending byte blocks. It writes a status and message into the response array it was given.
 * onPrinters acts only while no live printer is held, and then passes the list's first entry to
 * onDefPrinter.
 */
package unnamed;

import android.util.SparseArray;

import com.sunmi.printerx.PrinterSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * As SunmiPrinterCallback, for PrintWorker's second try after an SDK error: it also writes the
 * outcome into the caller's response ("0"/"Posted", or E-0003 with the reason).
 */
public final class SunmiPrinterFallback implements PrinterSdk.PrinterListen {
    public final ActivityLoader loader;
    public final ArrayList<byte[]> data;
    /**
     * Written in place, not returned; index 0 holds the status and index 1 the message.
     */
    public final SparseArray<String> response;

    public SunmiPrinterFallback(ActivityLoader loader, ArrayList<byte[]> data, SparseArray<String> response) {
        this.loader = loader;
        this.data = data;
        this.response = response;
    }

    @Override
    public void onDefPrinter(PrinterSdk.Printer printer) {
        // A null printer leaves the response and the global flag untouched.
        if (printer == null) {
            return;
        }
        try {
            this.loader.sunmiLive = printer;
            this.loader.sendToLive(this.data);
            this.response.put(0, "0");
            this.response.put(1, "Posted");
        } catch (Exception e) {
            this.response.put(0, "E-0003");
            this.response.put(1, e.getMessage());
        }
        // Reset after the send whether it succeeded or threw.
        AppGlobals.unusedText = "N";
    }

    @Override
    public void onPrinters(List<PrinterSdk.Printer> printers) {
        if (this.loader.sunmiLive == null && printers != null && !printers.isEmpty()) {
            onDefPrinter(printers.get(0));
        }
    }
}
