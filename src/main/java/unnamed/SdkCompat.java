/*
 * Loading the class runs SdkGuard.check four times, with 30, 31, 33 and 1_000_000, each only when
 * the device reports SDK 30 or later.
 */
package unnamed;

import android.os.Build;

public abstract class SdkCompat {
    public static final int NONE = 0;

    static {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 30) {
            SdkGuard.check(30);
        }
        if (sdkInt >= 30) {
            SdkGuard.check(31);
        }
        if (sdkInt >= 30) {
            SdkGuard.check(33);
        }
        if (sdkInt >= 30) {
            SdkGuard.check(1_000_000);
        }
    }
}
