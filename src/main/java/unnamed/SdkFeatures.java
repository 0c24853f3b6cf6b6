/*
 * Static flags for whether the device runs API 27 or later, plus a settable method and fallback
 * switch.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.Method;

public abstract class SdkFeatures {
    public static final boolean isApi27OrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1;
    public static Method reflectMethod;
    public static boolean fallbackEnabled = false;
}
