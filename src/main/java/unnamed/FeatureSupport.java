/*
 * Reports whether a numeric feature id is supported on the running Android release.
 */
package unnamed;

import android.os.Build;

public abstract class FeatureSupport {
    public static boolean isSupportedFeature(int feature) {
        // Features 7 and 8 are supported everywhere, 26 and 27 need API 31 (S), 30 needs API 33,
        // and every other id is false.
        if (feature == 8 || feature == 7) {
            return true;
        }
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= Build.VERSION_CODES.S) {
            if (feature == 26 || feature == 27) {
                return true;
            }
            if (sdk >= Build.VERSION_CODES.TIRAMISU) {
                return feature == 30;
            }
        }
        return false;
    }
}
