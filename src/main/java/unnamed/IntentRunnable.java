package unnamed;

import android.content.Intent;
import android.util.Log;

/**
 * Kind 13 (UsbPermissionReceiver mode 2, on the UI thread): logs a scale error broadcast
 * (SCALE_WEIGHT_ERROR: extra_error_msg and the scale's extra_device).
 */
public final class IntentRunnable implements Runnable {
    public final Intent intent;
    public final byte kind;

    public IntentRunnable(Intent intent, byte kind) {
        this.intent = intent;
        this.kind = kind;
    }

    @Override
    public void run() {
        Log.e("USB_SCALE", "Scale error: " + intent.getStringExtra("extra_error_msg")
                + " (" + intent.getParcelableExtra("extra_device") + ")");
    }
}
