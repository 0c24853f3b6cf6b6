/*
 * Static helper that calls permitUnsafeIntentLaunch on the given StrictMode VM policy builder and
 * returns that builder for chaining.
 */
package unnamed;

import android.os.StrictMode;

public abstract class StrictModeUtils {
    public static StrictMode.VmPolicy.Builder allowUnsafeIntentLaunch(StrictMode.VmPolicy.Builder builder) {
        return builder.permitUnsafeIntentLaunch();
    }
}
