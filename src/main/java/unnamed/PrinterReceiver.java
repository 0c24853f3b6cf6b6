/*
 * Handles USB permission broadcasts by printing queued PrintJob entries once access to a device is
 * granted. The constructor used sets kind, and the receiver holds the ActivityLoader, UsbManager
 * and job list it was given. Kind 0 detaches the loader's existing usbConnection and creates a
 * UsbSerialConnection only when that field is null. It then collects the data of jobs whose vendor
 * and product ids match the device and prints them asynchronously through PrintManager. Kind 1
 * hands the device and list to ActivityLoader.printRawUsb. Other actions are ignored, and
 * exceptions inside handling are logged rather than thrown.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.util.Log;

import java.util.ArrayList;

public final class PrinterReceiver extends BroadcastReceiver {
    public final Object items;
    public final Object manager;
    public final byte kind;
    public final Object owner;

    /**
     * Only the parameter order picks the path: manager before jobs gives kind 0, and the overload
     * below, with jobs before manager, gives kind 1.
     */
    public PrinterReceiver(ActivityLoader loader, UsbManager mgr, ArrayList<PrintJob> jobs) {
        this.kind = 0;
        this.owner = loader;
        this.items = jobs;
        this.manager = mgr;
    }

    public PrinterReceiver(ActivityLoader loader, ArrayList<PrintJob> jobs, UsbManager mgr) {
        this.kind = 1;
        this.owner = loader;
        this.items = jobs;
        this.manager = mgr;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 0: {
                String action = intent.getAction();
                Log.w("MY-PRINTER", "Printing action: " + action);
                if ("za.co.melsania.genesissystems.USB_PERMISSION".equals(action)) {
                    // Locking this receiver lets only one broadcast handled by it work on the
                    // shared job list at a time.
                    synchronized (this) {
                        try {
                            UsbDevice device = intent.getParcelableExtra("device");
                            // Without a device or a manager nothing is printed and the job list is
                            // left as it is.
                            if (device != null && ((UsbManager) this.manager) != null) {
                                ArrayList<PrintJob> jobs = (ArrayList<PrintJob>) this.items;
                                // After this branch the job list is cleared whether permission was
                                // granted or denied and whether or not it held jobs.
                                if (!jobs.isEmpty()) {
                                    if (intent.getBooleanExtra("permission", false)) {
                                        try {
                                            ActivityLoader loader = (ActivityLoader) this.owner;
                                            // An existing connection is detached first, and a
                                            // failure here is swallowed so printing continues; a
                                            // new connection is created below only when the field
                                            // is null.
                                            if (loader.usbConnection != null) {
                                                loader.usbConnection.detach();
                                                Log.e("MY-PRINTER", "USB Disconnect");
                                            }
                                        } catch (Exception e) {
                                            e.fillInStackTrace();
                                        }

                                        ActivityLoader loader2 = (ActivityLoader) this.owner;
                                        if (loader2.usbConnection == null) {
                                            loader2.usbConnection = new UsbSerialConnection((UsbManager) this.manager, device);
                                            Log.e("MY-PRINTER", "USB Printing Start...");
                                        }

                                        // The array is sized for every queued job but filled only
                                        // with jobs matching the device's vendor and product ids,
                                        // so its trailing entries stay null when some jobs target
                                        // other devices.
                                        String[] jobTexts = new String[jobs.size()];
                                        int count = 0;
                                        for (PrintJob job : (ArrayList<PrintJob>) this.items) {
                                            if (device.getVendorId() == AppUtils.toInt(job.vendorId) &&
                                                    device.getProductId() == AppUtils.toInt(job.productId)) {
                                                jobTexts[count++] = job.data;
                                            }
                                        }
                                        // All matching texts go out as one print task that the
                                        // loader builds on its current usbConnection.
                                        PrintManager executor = new PrintManager(context, new EmptyTask());
                                        executor.printAsync(new TextBlockInfo[] {((ActivityLoader) this.owner).createPrintTask(((ActivityLoader) this.owner).usbConnection, jobTexts)});
                                    }
                                } else {
                                    Log.e("MY-PRINTER", "Nothing found to print");
                                }
                                ((ArrayList<PrintJob>) this.items).clear();
                            }
                        } catch (Exception e) {
                            // Failures are logged and not rethrown.
                            Log.e("MY-PRINTER", "USB printing failed", e);
                        }
                    }
                }
                break;
            }
            case 1: {
                if ("za.co.melsania.genesissystems.USB_PERMISSION".equals(intent.getAction())) {
                    synchronized (this) {
                        try {
                            UsbDevice device = intent.getParcelableExtra("device");
                            // Kind 1 checks only the device, and leaves the job list uncleared
                            // here, for printRawUsb to use.
                            if (device != null) {
                                ArrayList<PrintJob> list = (ArrayList<PrintJob>) this.items;
                                if (!list.isEmpty()) {
                                    if (intent.getBooleanExtra("permission", false)) {
                                        Log.d("MY-PRINTER", "[RAW_USB] permission granted via broadcast");
                                        ((ActivityLoader) this.owner).printRawUsb((UsbManager) this.manager, device, list);
                                    }
                                } else {
                                    Log.e("MY-PRINTER", "Nothing found to print");
                                }
                            }
                        } catch (Exception e) {
                            Log.e("MY-PRINTER", "[RAW_USB] printing failed", e);
                        }
                    }
                }
                break;
            }
        }
    }
}
