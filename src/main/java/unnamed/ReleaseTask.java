package unnamed;

import android.util.Log;

/**
 * CoreActivity's run-once trigger check (kind 15): runs the once-only step kept under the
 * account's ONCE key, off the main thread. Failures are logged.
 */
public final class ReleaseTask implements Runnable {
    public final CoreActivity activity;
    public final byte kind;

    public ReleaseTask(CoreActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            AppUtils.markOnce(activity, "ONCE_GENESIS-SYSTEMS-" + AppGlobals.accountId);
        } catch (Exception e) {
            Log.e("CoreActivity", "Run Once Trigger Check failed", e);
        }
    }
}
