/*
 * Drives a customer-facing display through three outputs: a printer's LCD obtained through the
 * printer SDK, a USB device chosen by vendor and product id from settings, and an optional
 * listener served on new threads. The constructor reads settings and asks the SDK for the printer
 * with a callback. It then either requests USB permission or connects at once, and starts a
 * background task. showBitmap and showTexts push the same content to each output that is present.
 * They catch failures per output, so a failure in one does not stop the later ones.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sunmi.printerx.PrinterSdk;
import com.sunmi.printerx.enums.Command;

import java.util.Iterator;

public final class PoleDisplayController {

    public final Context context;
    public final UsbManager usbManager;
    /**
     * Built during field initialisation, before the constructor body runs, with this controller
     * and a tag byte.
     */
    public final AppEventReceiver receiver = new AppEventReceiver(this, (byte) 9);

    public final boolean usbMode;
    public final int productId;
    public final int vendorId;
    /**
     * Target size that bitmaps are scaled to before they are shown on the printer LCD.
     */
    public int lcdWidth;
    public int lcdHeight;
    /**
     * Both show methods skip the LCD while printer is null.
     */
    public PrinterSdk sdk;

    public PrinterSdk.Printer printer;
    public UsbInterface usbInterface;
    public UsbDeviceConnection usbConnection;
    public UsbEndpoint outEndpoint;
    public CustomerDisplay listener;

    public static final byte[] CLEAR_SCREEN_SEQUENCE = {0x1B, 0x5B, 0x32, 0x4A};
    public int screenWidth = 320;
    public int screenHeight = 240;

    public PoleDisplayController(Context context) {
        new Handler(Looper.getMainLooper());
        this.context = context;
        this.usbMode = AppUtils.getString(AppGlobals.settingsMap, 90).equalsIgnoreCase("USB");
        this.productId = AppUtils.toInt(AppUtils.getString(AppGlobals.settingsMap, 92));
        this.vendorId = AppUtils.toInt(AppUtils.getString(AppGlobals.settingsMap, 91));
        AppUtils.toInt(AppUtils.getString(AppGlobals.settingsMap, 94));
        this.lcdWidth = AppUtils.toInt(AppUtils.getString(AppGlobals.settingsMap, 912));
        this.lcdHeight = AppUtils.toInt(AppUtils.getString(AppGlobals.settingsMap, 913));
        // A zero in either dimension replaces both with 120 by 40. For example, width 200 with
        // height 0 becomes 120 by 40.
        if ((this.lcdWidth == 0) || (this.lcdHeight == 0)) {
            this.lcdWidth = 120;
            this.lcdHeight = 40;
        }

        // Exceptions here are swallowed, so construction continues to the USB setup and the
        // background thread.
        try {
            this.sdk = PrinterSdk.getInstance();
            if (this.sdk != null) {
                AppGlobals.isPaperPrinter = "Y";
                this.sdk.getPrinter(context, new PrinterInitCallback(this));
            }
            if (this.sdk != null) {
                AppGlobals.isPaperPrinter = "Y";
            }
        } catch (Exception e) {}

        this.usbManager = (UsbManager) this.context.getSystemService(Context.USB_SERVICE);
        // Only the first device matching both ids is handled. Without permission, a broadcast
        // PendingIntent requests it and no connection is made now; with permission, it connects
        // immediately.
        if (this.usbMode && this.usbManager != null) {
            Iterator<UsbDevice> devices = this.usbManager.getDeviceList().values().iterator();
            while (devices.hasNext()) {
                UsbDevice device = devices.next();
                if ((device.getVendorId() == this.vendorId) && (device.getProductId() == this.productId)) {
                    if (!this.usbManager.hasPermission(device)) {
                        PendingIntent intent = PendingIntent.getBroadcast(this.context, 0, new Intent("za.co.melsania.genesissystems.USB_PERMISSION"), PendingIntent.FLAG_IMMUTABLE);
                        this.usbManager.requestPermission(device, intent);
                    } else {
                        this.connectDevice(device);
                    }
                    break;
                }
            }
        }

        Thread t = new Thread(new TaskDispatcher(this, (byte) 4));
        t.start();
    }

    /**
     * A null bitmap does nothing. Otherwise the LCD is cleared and shows the bitmap scaled to
     * lcdWidth by lcdHeight. The listener then gets the original unscaled bitmap on a new thread,
     * and an error in the LCD step does not prevent the listener step.
     */
    public final void showBitmap(final Bitmap bitmap) {
        if (bitmap != null) {
            try {
                if (this.printer != null) {
                    this.printer.lcdApi().config(Command.CLEAR);
                    Bitmap scaledBitmap = AppUtils.scaleBitmap(bitmap, this.lcdWidth, this.lcdHeight);
                    this.printer.lcdApi().showBitmap(scaledBitmap);
                }
            } catch (Throwable throwable) {
                throwable.fillInStackTrace();
            }

            try {
                if (this.listener != null) {
                    Thread thread = new Thread(new ConnectivityRunnable(this, bitmap, (byte) 8));
                    thread.start();
                }
                return;
            } catch (Throwable throwable1) {
                throwable1.fillInStackTrace();
            }
        }
    }

    /**
     * The texts go to the LCD with the array {1, 1}. In USB mode, each device matching both ids is
     * opened through a fresh registry. The listener receives all lines joined into one string.
     */
    public final void showTexts(String[] texts) {
        try {
            if (this.printer != null) {
                this.printer.lcdApi().config(Command.CLEAR);
                this.printer.lcdApi().showTexts(texts, new int[]{1, 1});
            }
        } catch (Throwable throwable) {
            throwable.fillInStackTrace();
        }

        try {
            if (this.usbMode) {
                for (String ignored : texts) {
                }

                EscPosCommands.escPrefix();

                try {
                    CallbackAdapter registry = CallbackAdapter.createRegistry();
                    Iterator<UsbDevice> iterator = this.usbManager.getDeviceList().values().iterator();
                    while (iterator.hasNext()) {
                        UsbDevice device = iterator.next();
                        if ((device.getVendorId() == this.vendorId) && (device.getProductId() == this.productId)) {
                            registry.openDevice(device);
                        }
                    }
                } catch (Exception ignored) {}
            }
        } catch (Throwable throwable) {
            throwable.fillInStackTrace();
        }

        try {
            if (this.listener != null) {
                // Each line is followed by CRLF, so {"Total", "9.99"} becomes "Total\r\n9.99\r\n",
                // and an empty array sends an empty string.
                StringBuilder builder = new StringBuilder();
                String[] lines = texts;
                int index = 0;
                int count = lines.length;
                while (index < count) {
                    builder.append(lines[index]);
                    builder.append("\r\n");
                    index++;
                }

                String joined = builder.toString();
                Thread thread = new Thread(new ConnectivityRunnable(this, joined, (byte) 7));
                thread.start();
            }
        } catch (Throwable throwable1) {
            throwable1.fillInStackTrace();
        }
    }

    /**
     * Uses only interface 0 and claims it with force set to true. The first OUT endpoint is kept.
     * Success is logged only when an OUT endpoint is held, and open failures and exceptions are
     * logged rather than thrown.
     */
    public final void connectDevice(UsbDevice device) {
        try {
            this.usbInterface = device.getInterface(0);
            this.usbConnection = this.usbManager.openDevice(device);
            if (this.usbConnection != null) {
                this.usbConnection.claimInterface(this.usbInterface, true);
                for (int endpointIndex = 0; endpointIndex < this.usbInterface.getEndpointCount(); endpointIndex++) {
                    UsbEndpoint endpoint = this.usbInterface.getEndpoint(endpointIndex);
                    if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                        this.outEndpoint = endpoint;
                        break;
                    }
                }

                if (this.outEndpoint != null) {
                    Log.i("POLE_DISPLAY", "Status: Connected to pole display");
                } else {
                    Log.e("POLE_DISPLAY", "Status: Failed to find output endpoint");
                }
            } else {
                Log.e("POLE_DISPLAY", "Status: Failed to open connection");
            }
        } catch (Exception e) {
            MiscUtils.logErrorMessage(e, new StringBuilder("Status: Connection error: "), "POLE_DISPLAY");
        }
    }
}
