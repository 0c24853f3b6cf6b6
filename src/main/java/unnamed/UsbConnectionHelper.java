package unnamed;

import android.util.Log;

/**
 * The step UsbScaleReader takes when a USB serial driver was found without a chosen device: the
 * scale is then read through that serial driver rather than the HID endpoint, so the reader only
 * notes it here.
 */
public final class UsbConnectionHelper {
    public static void openConnection() {
        Log.d("USB_SCALE_READER", "USB serial driver found: the scale is read through the serial port");
    }
}
