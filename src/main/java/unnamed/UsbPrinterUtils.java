/*
 * Static helpers for USB printing: a hex parser that reads at most two bytes, and a lookup of a
 * device's printer interface.
 */
package unnamed;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;

public abstract class UsbPrinterUtils {
	// Parses the first two bytes as hex digits, accumulating negatively so Integer.MIN_VALUE fits
	public static int parseHexInt(byte[] bytes) {
		if (bytes == null)
			throw new NumberFormatException("null");
		boolean negative;
		int limit;
		int index;
		// Byte 45 is ASCII '-'. When it is present, the digit scan starts at the next byte.
		if (bytes[0] == 45) {
			negative = true;
			limit = Integer.MIN_VALUE;
			index = 1;
		} else {
			negative = false;
			limit = -2147483647;
			index = 0;
		}
		int multMin = limit / 16;
		int digit = Character.digit((char) bytes[index++], 16);
		if (digit < 0)
			throw new NumberFormatException("illegal number: " + new String(new char[] { (char) (bytes[0] & 0xFF), (char) (bytes[1] & 0xFF) }));
		int result = -digit;
		// Only indices below 2 are read, so at most two characters count. For "7F", the first
		// digit gives -7, then -7*16-15 = -127, and the method returns 127. For "-A", the loop is
		// skipped and the method returns -10.
		while (index < 2) {
			digit = Character.digit((char) bytes[index++], 16);
			if (digit < 0)
				throw new NumberFormatException("illegal number");
			if (result < multMin)
				throw new NumberFormatException("illegal number");
			result *= 16;
			if (result < limit + digit)
				throw new NumberFormatException("illegal number");
			result -= digit;
		}
		if (negative) {
			if (index <= 1)
				throw new NumberFormatException("illegal number");
			return result;
		}
		return -result;
	}

	public static UsbInterface findPrinterInterface(UsbDevice usbDevice) {
        if (usbDevice == null)
            return null;
        int interfaceCount = usbDevice.getInterfaceCount();
        for (int i = 0; i < interfaceCount; i++) {
            UsbInterface usbInterface = usbDevice.getInterface(i);
            // USB interface class 7 is the Printer class. The first matching interface is
            // returned; null is returned when no interface matches.
            if (usbInterface.getInterfaceClass() == 7)
                return usbInterface;
        }
        return null;
    }

}
