package unnamed;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.util.ArrayList;

/**
 * Finds the USB serial driver that fits a device: the chip makers' vendor ids that USB serial
 * scales use (FTDI, Silicon Labs, Prolific, WCH) or a CDC-ACM interface. probeDevice answers the
 * driver's name, or null when the device is no serial device.
 */
public final class UsbDriverProber {
    private static final UsbDriverProber DEFAULT = new UsbDriverProber();

    public static UsbDriverProber getDefault() {
        return DEFAULT;
    }

    public String probeDevice(UsbDevice device) {
        if (device == null) {
            return null;
        }
        switch (device.getVendorId()) {
            case 0x0403:
                return "FTDI";
            case 0x10C4:
                return "CP21xx";
            case 0x067B:
                return "PL2303";
            case 0x1A86:
                return "CH34x";
            default:
                break;
        }
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            int cls = device.getInterface(i).getInterfaceClass();
            if (cls == UsbConstants.USB_CLASS_COMM || cls == UsbConstants.USB_CLASS_CDC_DATA) {
                return "CDC-ACM";
            }
        }
        return null;
    }

    public ArrayList findAllDrivers(UsbManager manager) {
        ArrayList<String> drivers = new ArrayList<>();
        if (manager == null) {
            return drivers;
        }
        for (UsbDevice device : manager.getDeviceList().values()) {
            String driver = probeDevice(device);
            if (driver != null) {
                drivers.add(driver);
            }
        }
        return drivers;
    }
}
