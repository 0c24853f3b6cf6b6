/*
 * Runs a USB scale reader as a started, unbound service. onStartCommand stops any earlier reader,
 * finds the USB device from entries in the global settings map, builds a new UsbScaleReader inside
 * a SwitchedHandler holder, attaches a callback, reports a missing scale if needed and starts
 * reading. onDestroy stops that reader and broadcasts a "Manually Stopped" status. The holder
 * field is shared by both methods and is the only link between a start and the later shutdown.
 */
package za.co.melsania.genesissystems.control.devices.scale;

import android.app.Service;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.os.IBinder;
import android.util.Log;
import android.util.SparseArray;

import unnamed.AppGlobals;
import unnamed.AppUtils;
import unnamed.MultiCallbackHandler2;
import unnamed.SwitchedHandler;
import unnamed.UsbScaleReader;

public class ScaleService extends Service {
    public SwitchedHandler scaleHolder;
    public UsbDevice usbDevice;

    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only ever started.
        return null;
    }

    @Override
    public final void onDestroy() {
        try {
            SwitchedHandler switchedHandler = this.scaleHolder;
            if (switchedHandler != null) {
                UsbScaleReader usbScaleReader = (UsbScaleReader) switchedHandler.target;
                if (usbScaleReader != null) {
                    // The flag is cleared before the reader stops, so the broadcast below reports
                    // false.
                    usbScaleReader.running = false;
                    usbScaleReader.stopReading();
                    if (usbScaleReader.callback != null) {
                        usbScaleReader.callback.broadcastScaleStatus("Manually Stopped", usbScaleReader.running);
                    }
                }
            }
        } catch (Exception e) {
            // Errors are swallowed so that destruction always finishes and logs.
            e.fillInStackTrace();
        }
        Log.e("USB_SCALE", "STOPING");
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        try {
            SwitchedHandler previousHolder = this.scaleHolder;
            // Stops the previous reader so that a repeated start does not leave two readers on the
            // device.
            if (previousHolder != null && previousHolder.target != null) {
                ((UsbScaleReader) previousHolder.target).running = false;
                ((UsbScaleReader) previousHolder.target).stopReading();
            }
            // Cleared first, so if the setup below fails, onDestroy finds no holder to stop.
            this.scaleHolder = null;
            SparseArray appUtils = AppGlobals.settingsMap;
            // A null result makes the next line throw, and the catch at the end logs that error.
            this.usbDevice = AppUtils.findUsbDevice(this, AppUtils.getString(appUtils, 66), AppUtils.getString(appUtils, 67));
            Log.d("USB_SCALE", "VENDOR_ID: " + this.usbDevice.getVendorId() + ",PRODUCT ID: " + this.usbDevice.getProductId() + ", NAME: " + this.usbDevice.getDeviceName());
            final String vendorId = AppUtils.getString(appUtils, 77);
            final int endpointNumber = AppUtils.toInt(AppUtils.getString(appUtils, 69));
            final int bufferSize = AppUtils.toInt(AppUtils.getString(appUtils, 78));
            SwitchedHandler switchedHandler = new SwitchedHandler((byte) 20, false);
            this.scaleHolder = switchedHandler;
            // The callback is attached before reportMissingScale and startReading run.
            switchedHandler.target = new UsbScaleReader(this, this.usbDevice, vendorId, endpointNumber, bufferSize);
            ((UsbScaleReader) this.scaleHolder.target).callback = new MultiCallbackHandler2(this, (byte) 17);
            ((UsbScaleReader) this.scaleHolder.target).reportMissingScale();
            ((UsbScaleReader) this.scaleHolder.target).startReading();
        } catch (Exception e) {
            Log.e("USB_SCALE", e.getMessage());
        }
        // 1 is Service.START_STICKY, which asks the system to recreate the service after it is
        // killed.
        return 1;
    }
}
