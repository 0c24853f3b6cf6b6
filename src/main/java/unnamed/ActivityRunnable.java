package unnamed;

import android.app.Activity;

/**
 * A step run for a screen, picked by kind. Kind 0 (AppGlobals.checkForUpdate, started on its own
 * thread once location access is granted): refreshes the device position into AppGlobals.latitude
 * and longitude.
 */
public final class ActivityRunnable implements Runnable {
    public final Activity activity;
    public final byte kind;

    public ActivityRunnable(Activity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            AppGlobals.updateLocation(activity);
        }
    }
}
