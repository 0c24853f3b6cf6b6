package com.sunmi.printerx;

import android.content.Context;

import java.util.List;

/**
 * STAND-IN for the SUNMI printer SDK (com.sunmi.printerx; the vendor's SDK is not served by any
 * registry this build reaches, and its printer is a service of SUNMI devices only). It holds just
 * what the app calls: getInstance(), getPrinter(context, listener) and the printer's command and
 * LCD APIs. On this machine there is
 * no SUNMI printer service, so getPrinter always throws SdkException, which the app's SUNMI print
 * paths report as a print error.
 */
public class PrinterSdk {

    public static final PrinterSdk INSTANCE = new PrinterSdk();

    public static PrinterSdk getInstance() {
        return INSTANCE;
    }

    /** Asks the SUNMI printer service for its printers; without that service it throws. */
    public void getPrinter(Context context, PrinterListen listener) throws SdkException {
        throw new SdkException("No SUNMI printer service on this device");
    }

    /** What getPrinter hands the printers it finds to. */
    public interface PrinterListen {
        void onDefPrinter(Printer printer);

        void onPrinters(List<Printer> printers);
    }

    /** A SUNMI printer: raw ESC/POS commands go through its command API. */
    public interface Printer {
        CommandApi commandApi();

        /** The customer display (LCD) on the printer's device. */
        LcdApi lcdApi();
    }

    public interface LcdApi {
        void config(com.sunmi.printerx.enums.Command command);

        void showBitmap(android.graphics.Bitmap bitmap);

        void showTexts(String[] texts, int[] weights);
    }

    public interface CommandApi {
        void sendEscCommand(byte[] data);
    }
}
