package unnamed;

import com.sunmi.printerx.PrinterSdk;

import java.util.List;

/**
 * Receives the SUNMI printer for the customer display: PoleDisplayController sends its LCD text
 * and images through the printer's LCD API once it is kept here.
 */
public final class PrinterInitCallback implements PrinterSdk.PrinterListen {
    public final PoleDisplayController controller;

    public PrinterInitCallback(PoleDisplayController controller) {
        this.controller = controller;
    }

    @Override
    public void onDefPrinter(PrinterSdk.Printer printer) {
        if (printer != null) {
            this.controller.printer = printer;
        }
    }

    @Override
    public void onPrinters(List<PrinterSdk.Printer> printers) {
        if (this.controller.printer == null && printers != null && !printers.isEmpty()) {
            onDefPrinter(printers.get(0));
        }
    }
}
