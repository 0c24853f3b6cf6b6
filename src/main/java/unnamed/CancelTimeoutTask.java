/*
 * A Runnable whose kind, fixed at construction, selects one of two jobs. Kind 11 polls a USB scale
 * through the target UsbScaleReader, and kind 14 closes a Bluetooth socket held as the target of a
 * CallbackDispatcher4. When polling, the first successful run opens and claims the device and
 * keeps the connection in this task. Each run reads one packet with a 200 ms timeout, decodes it
 * and broadcasts it, then reposts itself on the reader's handler after 250 ms. Polling ends only
 * when a run finds reader.running false, or finds no device or endpoint, which also clears
 * running.
 */
package unnamed;

import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.hardware.usb.UsbDeviceConnection;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import za.co.melsania.genesissystems.control.devices.scale.ScaleService;

/**
 * A posted task picked by kind. Kind 11: UsbScaleReader's poll of the USB scale, on the main
 * looper while the reader runs: reads one report from the scale's IN endpoint (a HID scale report
 * or a line of ASCII text), broadcasts the weight as SCALE_WEIGHT_UPDATE and posts itself again.
 * Kind 14: RfcommSocketConnector's connect timeout, which closes the socket still connecting.
 */
public final class CancelTimeoutTask implements Runnable {
    /**
     * Finds the first number with optional sign, spaces after the sign and a decimal point or
     * comma, followed by optional letters as the unit. For example, "12,50 kg" gives "12,50" and
     * "kg".
     */
    private static final Pattern WEIGHT = Pattern.compile("([-+]?\\s*\\d+(?:[.,]\\d+)?)\\s*([a-zA-Z]*)");
    public static final int READ_TIMEOUT = 200;
    public static final int POLL_DELAY = 250;

    public final Object target;
    public final byte kind;
    /**
     * Opened on the first poll and kept for later ones; it stays null for kind 14.
     */
    public UsbDeviceConnection connection;

    public CancelTimeoutTask(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 11:
                pollScale((UsbScaleReader) this.target);
                break;
            case 14:
                try {
                    ((BluetoothSocket) ((CallbackDispatcher4) this.target).target).close();
                } catch (Exception e) {
                    Log.e("BT", "Connect timeout: " + e.getMessage());
                }
                break;
            default:
                break;
        }
    }

    private void pollScale(UsbScaleReader reader) {
        // Returning without reposting is what ends the loop once the reader has been stopped.
        if (!reader.running) {
            return;
        }
        if (reader.device == null || reader.endpoint == null) {
            reader.running = false;
            if (reader.callback != null) reader.callback.broadcastScaleStatus("No USB scale found", false);
            return;
        }
        try {
            // Open and claim happen only once. The true flag lets the claim detach a kernel driver
            // bound to the interface.
            if (this.connection == null) {
                this.connection = reader.usbManager.openDevice(reader.device);
                if (this.connection == null) {
                    throw new IllegalStateException("Couldn't open the scale");
                }
                this.connection.claimInterface(reader.device.getInterface(0), true);
            }
            byte[] data = new byte[reader.packetSize];
            // Reads at most packetSize bytes. A zero or negative count, from a timeout or an
            // error, broadcasts nothing.
            int read = this.connection.bulkTransfer(reader.endpoint, data, data.length, READ_TIMEOUT);
            if (read > 0) {
                broadcastWeight(reader, data, read);
            }
        } catch (Exception e) {
            Log.e("USB_SCALE_READER", "READ: " + e.getMessage());
            if (reader.callback != null) reader.callback.broadcastScaleStatus("Couldn't read data from the scale.", false);
        }
        // Reposted after every attempt, whether or not it read a weight.
        reader.handler.postDelayed(this, POLL_DELAY);
    }

    private void broadcastWeight(UsbScaleReader reader, byte[] data, int read) {
        float weight;
        String unit;
        String format;
        boolean stable;
        // For example, bytes 3, 4, 3, -1, 0xE8, 0x03 give stable true, unit kg, raw 232+768=1000,
        // and weight 1000*10^-1 = 100.0.
        if (read >= 6 && data[0] == 3) {
            // HID point-of-sale scale report: id 3, status, unit, exponent, weight (little-endian)
            format = "HID";
            stable = data[1] == 4;
            int raw = (data[4] & 0xFF) | (data[5] & 0xFF) << 8;
            weight = (float) (raw * Math.pow(10, data[3]));
            // Unit codes other than 3, 11 and 12 fall back to grams.
            switch (data[2]) {
                case 3:
                    unit = "kg";
                    break;
                case 11:
                    unit = "ounces";
                    break;
                case 12:
                    unit = "pounds";
                    break;
                default:
                    unit = "g";
                    break;
            }
        } else {
            format = "ASCII";
            String text = new String(data, 0, read, StandardCharsets.US_ASCII).trim();
            Matcher m = WEIGHT.matcher(text);
            // A text packet with no number in it is dropped without a broadcast.
            if (!m.find()) {
                return;
            }
            // Spaces after the sign are removed and a decimal comma becomes a point, so "- 1,5"
            // parses as -1.5. A missing unit defaults to g.
            weight = Float.parseFloat(m.group(1).replace(" ", "").replace(',', '.'));
            unit = m.group(2).isEmpty() ? "g" : m.group(2);
            // Only text starting with "US" counts as unstable.
            stable = !text.startsWith("US");
        }
        // The callback's target is cast to ScaleService, and setPackage limits the broadcast to
        // that service's own package.
        ScaleService service = (ScaleService) reader.callback.target;
        Intent intent = new Intent("za.co.melsania.genesissystems.SCALE_WEIGHT_UPDATE");
        intent.setPackage(service.getPackageName());
        intent.putExtra("extra_weight", weight);
        intent.putExtra("extra_unit", unit);
        intent.putExtra("extra_format", format);
        intent.putExtra("extra_stable", stable);
        intent.putExtra("extra_device", reader.device);
        // The baud rate is always reported as 0 on this path.
        intent.putExtra("extra_baud_rate", 0);
        intent.putExtra("extra_read_timeout", READ_TIMEOUT);
        service.sendBroadcast(intent);
    }
}
