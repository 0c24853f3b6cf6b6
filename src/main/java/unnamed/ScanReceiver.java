/*
 * Broadcast receiver for a MyAppActivity whose byte code picks its behaviour. Code 0 forwards
 * intents with a matching trigger action to the activity's handleTrigger. Any other code reads the
 * "data" string extra of a scanner data broadcast and passes it to the activity's scanCallback, if
 * one is set. Both branches catch every Throwable and log its message.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import za.co.melsania.genesissystems.widgets.MyAppActivity;

public final class ScanReceiver extends BroadcastReceiver {
   public final byte action;
    public final MyAppActivity activity;

    /**
     * The index selects the branch in onReceive: 0 handles trigger intents, anything else handles
     * scanner data.
     */
    public ScanReceiver(MyAppActivity instance, byte index) {
        this.action = index;
        this.activity = instance;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        byte b = this.action;
        MyAppActivity host = this.activity;
        switch (b) {
            case 0:
                try {
                    // Only this branch checks for a null intent.
                    if (intent == null) {
                        return;
                    }
                    // The action match ignores case here, while the scanner branch below uses an
                    // exact equals.
                    if ("rabbit_trigger".equalsIgnoreCase(intent.getAction())) {
                        // The static MyAppActivity.receiverState is read into a local before
                        // handleTrigger is called.
                        int i = MyAppActivity.receiverState;
                        host.handleTrigger(intent);
                        return;
                    }
                    return;
                } catch (Throwable e) {
                    Log.e("Scan-Test", e.getMessage());
                    return;
                }
            default:
                try {
                    // A null intent makes getAction throw inside the try, so the catch below logs
                    // it.
                    if ("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED".equals(intent.getAction())) {
                        String res = intent.getStringExtra("data");
                        Log.d("Scan-Test", "onReceive: " + res);
                        ScanResultCallback el = host.scanCallback;
                        // Without a registered scanCallback the scanned data is only logged.
                        if (el == null) {
                            return;
                        } else {
                            el.onScanResult(res);
                        }
                        return;
                    }
                    return;
                } catch (Throwable e) {
                    Log.e("brSumniScanner", e.getMessage());
                    return;
                }
        }
    }
}
