package unnamed;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.sunmi.scanner.IScanInterface;

import za.co.melsania.genesissystems.widgets.MyAppActivity;

/**
 * Runs one scanner or setup action on the activity, picked by kind. Every case returns, so no case
 * falls through into the next.
 */
public final class ScanActionRunnable implements Runnable {
    public final MyAppActivity activity;
    public final byte kind;

    public ScanActionRunnable(MyAppActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        MyAppActivity a = activity;
        // Kinds 0 to 6 each have their own action. Any other value scans and then stops the
        // scanner straight away.
        switch (kind) {
            case 0: {
                try {
                    if (a.scannerHolder.scanner != null) {
                        // Two listeners are added to the same result, one with handler kind 0 and
                        // one with kind 1. A scanner of another type fails the cast, and that
                        // error is swallowed.
                        ShopBarcodeScanner scanner = (ShopBarcodeScanner) a.scannerHolder.scanner;
                        scanner.getResult().addListener(new ActivityResultHandler2(a, (byte) 0));
                        ((ShopBarcodeScanner) a.scannerHolder.scanner).getResult().addListener(new ActivityResultHandler2(a, (byte) 1));
                    }
                } catch (Throwable e) {
                    e.fillInStackTrace();
                }
                return;
            }
            case 1: {
                int defaultIndex = MyAppActivity.DEFAULT_INDEX;
                try {
                    IScanInterface scanInterface = a.scanInterface;
                    if (scanInterface != null) {
                        scanInterface.scan();
                    }
                } catch (Throwable e) {
                    e.fillInStackTrace();
                }
                return;
            }
            case 2: {
                int defaultIndex = MyAppActivity.DEFAULT_INDEX;
                try {
                    IScanInterface scanInterface = a.scanInterface;
                    if (scanInterface != null) {
                        scanInterface.scan();
                    }
                } catch (Throwable e) {
                    String message = e.getMessage();
                    // This is the same scan as kind 1, but a failure here is logged with its
                    // message instead of being dropped.
                    Log.e("Sumni_scanInterface", message);
                }
                return;
            }
            case 3: {
                int defaultIndex = MyAppActivity.DEFAULT_INDEX;
                String text = "You Are Up To Date!";
                // A duration of 1 is Toast.LENGTH_LONG.
                int duration = 1;
                Context context = a;
                Toast.makeText(context, text, duration).show();
                return;
            }
            case 4: {
                int defaultIndex = MyAppActivity.DEFAULT_INDEX;
                try {
                    if (AppGlobals.client != null) {
                        AppGlobals.initialize(a, AppGlobals.accountId, AppGlobals.storeId);
                    }

                    // client is read again after initialize, so the queue step runs only while it
                    // is still set.
                    if (AppGlobals.client != null) {
                        String setting = AppUtils.getString(AppGlobals.settingsMap, 89);
                        // Start the queue connection when enabled and not yet connected,
                        // otherwise register this device with the shop.
                        if ("Y".equalsIgnoreCase(setting) && !AppGlobals.queueConnected) {
                            // A fresh RabbitMqParams replaces the activity's previous one. close()
                            // is called on it before the background task (kind 26) receives it.
                            a.rabbitParams = new RabbitMqParams((Context) a);
                            a.rabbitParams.close();
                            RabbitMqParams params = a.rabbitParams;
                            new Thread(new TaskDispatcher(params, (byte) 26)).start();
                        } else {
                            try {
                                // A failure to save the queue device is logged here and never
                                // reaches the outer handler.
                                AppGlobals.settings.saveQueueDevice(AppGlobals.themeName, AppGlobals.localeName, AppGlobals.client.deviceId);
                            } catch (Throwable e) {
                                Log.e("Scan-Test", "Failed to update shop device", e);
                            }
                        }
                    }

                    return;
                } catch (Throwable e) {
                    String message = e.getMessage();
                    Log.e("Scan-Test", message);
                    return;
                }
            }
            case 5: {
                int defaultIndex = MyAppActivity.DEFAULT_INDEX;
                try {
                    // updateLocation runs before clearLog. If settings is null, only the log
                    // clearing is skipped. Any error is logged and swallowed.
                    AppGlobals.updateLocation(a);
                    ShopConfig settings = AppGlobals.settings;
                    if (settings != null) {
                        settings.clearLog();
                    }

                    return;
                } catch (Throwable e) {
                    Log.e("Scan-Test", "Error in background setupBinding", e);
                    return;
                }
            }
            case 6: {
                int defaultIndex = MyAppActivity.DEFAULT_INDEX;
                try {
                    IScanInterface scanInterface = a.scanInterface;
                    if (scanInterface != null) {
                        scanInterface.stop();
                    }
                } catch (Throwable e) {
                    e.fillInStackTrace();
                }

                return;
            }
            default: {
                int defaultIndex = MyAppActivity.DEFAULT_INDEX;
                try {
                    IScanInterface scanInterface = a.scanInterface;
                    if (scanInterface != null) {
                        // The scanner is stopped right after scan(), with scanInterface read again
                        // from the activity.
                        scanInterface.scan();
                        a.scanInterface.stop();
                    }

                    return;
                } catch (Throwable e) {
                    e.fillInStackTrace();
                    return;
                }
            }
        }
    }
}
