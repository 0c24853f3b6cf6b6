/*
 * Reads a USB scale through Android's USB host API. The constructor takes the device's first
 * interface, picks an inbound endpoint on it (preferring bulk), and sets packetSize from that
 * endpoint. startReading marks the reader running and posts pollTask to a main-looper Handler.
 * stopReading removes that post and closes the connection pollTask holds. When no scale can be
 * opened, reportMissingScale broadcasts an error intent through the ScaleService held by callback.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import za.co.melsania.genesissystems.control.devices.scale.ScaleService;

public final class UsbScaleReader {

    public final UsbManager usbManager;
    public final UsbDevice device;
    public final ExecutorService executor;
    /**
     * Default kept when there is no device or no inbound endpoint was chosen; otherwise replaced
     * by the endpoint's maximum packet size.
     */
    public int packetSize = 64;

    /**
     * Stays null if the device is null or no endpoint on the first interface is inbound.
     */
    public UsbEndpoint endpoint;

    /**
     * volatile so that writes made by startReading are visible to other threads that read the
     * flag.
     */
    public volatile boolean running;

    /**
     * Bound to the main looper, so pollTask runs on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Must be set before reportMissingScale is called, since that method reads callback.target
     * without a null check; startReading tolerates null.
     */
    public MultiCallbackHandler2 callback;
    /**
     * Shared poll task whose connection field is owned and closed by stopReading.
     */
    public final CancelTimeoutTask pollTask = new CancelTimeoutTask(this, (byte) 11);

    public UsbScaleReader(ScaleService scaleService, UsbDevice device, String productName, int vendorId, int productId) {
        executor = Executors.newSingleThreadExecutor();

        Log.d("USB_SCALE_READER", "USING USB");
        // Android USB setup
        usbManager = (UsbManager) scaleService.getSystemService(Context.USB_SERVICE);
        this.device = device;

        if (this.device != null) {
            try {
                Log.e("USB", "Interfaces:" + device.getInterfaceCount());
                for (int i = 0; i < device.getInterfaceCount(); i++) {
                    UsbInterface iface =
                            device.getInterface(i);

                    Log.e("USB", "Interface " + i
                            + " name=" + iface.getName()
                            + " class=" + iface.getInterfaceClass()
                            + " subclass=" + iface.getInterfaceSubclass()
                            + " alt=" + iface.getAlternateSetting()
                            + " protocol=" + iface.getInterfaceProtocol());
                }

                UsbEndpoint alternate = null;

                // the first interface is always used
                Log.e("USB", "NO HID Interface");
                UsbInterface hid = (device.getInterfaceCount() > 0) ? device.getInterface(0) : null;
                if (hid == null) {
                    Log.e("USB", "NO Valid Interface");
                }


                Log.e("USB", "Interfaces Endpoints:" + hid.getEndpointCount());
                for (int i = 0; i < hid.getEndpointCount(); i++) {
                    UsbEndpoint ep =
                            hid.getEndpoint(i);
                    Log.e("USB", "Endpoints " + i
                            + " Direction=" + ep.getDirection()
                            + " Attributes=" + ep.getAttributes()
                            + " Interval=" + ep.getInterval()
                            + " Address=" + ep.getAddress()
                            + " Type=" + ep.getType());

                    // Remembers the first inbound endpoint of any transfer type as a fallback, in
                    // case no bulk inbound endpoint exists.
                    if (alternate == null && (ep.getDirection() & UsbConstants.USB_DIR_IN) != 0)
                        alternate = ep;

                    // USB_DIR_IN is the direction bit, so the mask tests for inbound: direction
                    // 0x80 passes, 0 does not.
                    if ((ep.getDirection() &
                            UsbConstants.USB_DIR_IN) != 0) {
                        if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                            endpoint = ep;
                            // Stops at the first bulk inbound endpoint, so later endpoints are
                            // neither chosen nor logged.
                            break;

                        }

                    }
                }
                // Example: interrupt IN followed by bulk OUT leaves endpoint null after the loop,
                // so the interrupt IN endpoint is used.
                if (endpoint == null) {
                    endpoint = alternate;
                }
            }
            catch
            (Exception ex)
            {
                // Any failure during enumeration is swallowed, leaving endpoint at whatever was
                // chosen so far, possibly null.
                ex.fillInStackTrace();
            }
        }
        if (this.device != null && endpoint != null) {
            packetSize = endpoint.getMaxPacketSize();
        }
    }

    public final void reportMissingScale() {
        ArrayList devices = new ArrayList<>();
        if (device != null) {
            // With a known device, only that device is probed; otherwise every attached driver is
            // searched.
            UsbDriverProber.getDefault().probeDevice(device);
        } else if (devices.isEmpty()) {
            ArrayList drivers = UsbDriverProber.getDefault().findAllDrivers(usbManager);

            // The first non-null driver opens a connection and returns before the error broadcast
            // is sent.
            for (Object driver : drivers) {
                if (driver != null) {
                    UsbConnectionHelper.openConnection();
                    return;
                }
            }
        }
        if (!devices.isEmpty()) {
            throw ExceptionFactory.forList(0, devices);
        }

        Log.e("USB_SCALE_READER", "No USB scale found");
        // The error intent carries the message and the service's usbDevice, so receivers know
        // which device failed.
        Intent intent = new Intent("za.co.melsania.genesissystems.SCALE_WEIGHT_ERROR");
        intent.putExtra("extra_error_msg", "No USB scale found");
        ScaleService service = (ScaleService) callback.target;
        intent.putExtra("extra_device", service.usbDevice);
        service.sendBroadcast(intent);
    }

    public final void startReading() {

        // Set before the status broadcast so listeners receive running as true.
        running = true;

        try {
            if (callback != null) callback.broadcastScaleStatus("Starting", running);

            try {
                // post only queues pollTask on the main thread; a failure to post is swallowed and
                // running stays true.
                handler.post(pollTask);
            } catch (Exception ex) {
                ex.fillInStackTrace();
            }
        } catch (Exception ex) {
            // Reached only if the status broadcast throws: the reader is marked stopped, its
            // resources are released, and a failure status is sent.
            running = false;
            stopReading();
            if (callback != null) callback.broadcastScaleStatus("Couldn't read data from the scale.", running);
        }
    }


    /**
     * Removes a pending pollTask and closes the scale connection it opened; running is left as it
     * is.
     */
    public final void stopReading() {
        try {
            // Removing the callback first keeps a queued pollTask from reopening a connection
            // after it is closed.
            handler.removeCallbacks(pollTask);
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
        if (pollTask.connection != null) {
            pollTask.connection.close();
            // Cleared so that a second stopReading call does not close the same connection twice.
            pollTask.connection = null;
        }
    }
}
