/*
 * Static helpers around the platform BiometricManager: get it from a Context, read the status from
 * its no-argument canAuthenticate, and look up by reflection a canAuthenticate overload that takes
 * a CryptoObject.
 */
package unnamed;

import android.content.Context;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;

import java.lang.reflect.Method;

public abstract class BiometricCompat {
    public static BiometricManager getBiometricManager(Context context) {
        return context.getSystemService(BiometricManager.class);
    }

    public static int getAuthenticatorStatus(BiometricManager manager) {
        return manager.canAuthenticate();
    }

    public static Method findCanAuthenticateMethod() {
        try {
            return BiometricManager.class.getMethod(
                    "canAuthenticate",
                    BiometricPrompt.CryptoObject.class
            );
        } catch (NoSuchMethodException e) {
            // A null return means this runtime has no such overload, so invoking the result
            // without a check would throw.
            return null;
        }
    }
}
