/*
 * Computes once, at class load, whether the device runs Android API 28 or later.
 */
package unnamed;

import android.os.Build;

public abstract class BuildVersion {
    public static final boolean isAtLeastApi28 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
}
