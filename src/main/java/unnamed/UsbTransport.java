/*
 * Transport over a USB device's first interface, using its bulk endpoints. usbManager and device
 * must be set before open(), which picks the endpoints, opens and claims the interface, and builds
 * the two streams. getInputStream and getOutputStream return null until that succeeds. close
 * releases the interface and then closes the connection.
 */
package unnamed;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;

public final class UsbTransport implements Transport {
    public UsbEndpoint outEndpoint;
    public UsbEndpoint inEndpoint;
    public UsbManager usbManager;
    public UsbDeviceConnection connection;
    public UsbInterface usbInterface;
    public UsbOutputStream outStream;
    public UsbInputStream inStream;
    public UsbDevice device;

    public final void open() {
        usbInterface = device.getInterface(0);
        // If several bulk endpoints share one direction, the last one scanned wins; a missing one
        // leaves its field null.
        for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
            UsbEndpoint endpoint = usbInterface.getEndpoint(i);
            if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT
                    && endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                outEndpoint = endpoint;
            } else if (endpoint.getDirection() == UsbConstants.USB_DIR_IN
                    && endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                inEndpoint = endpoint;
            }
        }
        connection = usbManager.openDevice(device);
        // Passing true forces the claim, detaching any kernel driver; on failure an error is
        // reported and no new streams are built.
        if (connection == null || !connection.claimInterface(usbInterface, true)) {
            Logger2.reportError("Failed to claim USB interface");
        } else {
            outStream = new UsbOutputStream();
            outStream.connection = connection;
            outStream.endpoint = outEndpoint;

            inStream = new UsbInputStream();
            inStream.timeout = 500;
            inStream.connection = connection;
            inStream.endpoint = inEndpoint;
            inStream.buffer = new LinkedList<>();
        }
    }

    @Override
    public final void close() {
        // Requires a connection from open(); if openDevice returned null, this line throws.
        connection.releaseInterface(usbInterface);
        connection.close();
    }

    @Override
    public final InputStream getInputStream() {
        return inStream;
    }

    @Override
    public final OutputStream getOutputStream() {
        return outStream;
    }
}
