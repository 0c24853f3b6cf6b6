package unnamed;

import android.hardware.usb.UsbDevice;

import java.util.Collections;
import java.util.Map;

/**
 * STAND-IN for one of the USB-serial drivers (the fourth class that CallbackAdapter.createRegistry
 * registers for the pole display's USB mode; the driver library it comes from is not served by
 * any registry). A device stand-in: it supports no vendor/product ids and owns no port, so the
 * registry matches no device to it.
 */
public class UsbSerialDriver4 {
    public final UsbDevice device;

    public UsbSerialDriver4(UsbDevice device) {
        this.device = device;
    }

    /** Vendor id -> product ids that this driver serves: none. */
    public static Map<Integer, int[]> getSupportedDevices() {
        return Collections.emptyMap();
    }
}
