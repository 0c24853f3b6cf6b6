/*
 * Runs one scanner or notice action for MyAppActivity, picked by kind at construction. Each
 * scanner branch reads the activity's scanInterface and does nothing when it is null. Errors from
 * scanner calls are caught, so none escape run.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.sunmi.scanner.IScanInterface;

import za.co.melsania.genesissystems.widgets.MyAppActivity;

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
        switch (kind) {
            // Kind 1 starts a scan. fillInStackTrace only refreshes the trace, so the error goes
            // unreported.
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
            // Kind 2 also starts a scan but logs the error message, or the text null when there is
            // none.
            case 2: {
                int defaultIndex = MyAppActivity.DEFAULT_INDEX;
                try {
                    IScanInterface scanInterface = a.scanInterface;
                    if (scanInterface != null) {
                        scanInterface.scan();
                    }
                } catch (Throwable e) {
                    String message = e.getMessage();
                    Log.e("Sumni_scanInterface", String.valueOf(message));
                }
                return;
            }
            // Kind 3 shows a long toast with the activity as context, so it must run on a thread
            // that has a Looper.
            case 3: {
                int defaultIndex = MyAppActivity.DEFAULT_INDEX;
                String text = "You Are Up To Date!";
                int duration = Toast.LENGTH_LONG;
                Context context = a;
                Toast.makeText(context, text, duration).show();
                return;
            }
            // Kind 6 stops scanning.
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
            // Every other kind, including 0, 4 and 5, starts a scan and then stops it at once. The
            // stop call reads the field a second time.
            default: {
                int defaultIndex = MyAppActivity.DEFAULT_INDEX;
                try {
                    IScanInterface scanInterface = a.scanInterface;
                    if (scanInterface != null) {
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
