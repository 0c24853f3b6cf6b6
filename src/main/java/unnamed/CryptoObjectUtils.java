package unnamed;

import android.hardware.biometrics.BiometricPrompt;
import android.security.identity.IdentityCredential;

/**
 * The IdentityCredential CryptoObject constructor and getter need API 30, so callers must check
 * the SDK level first.
 */
public abstract class CryptoObjectUtils {

    /**
     * Wraps an IdentityCredential within a CryptoObject
     */
    public static BiometricPrompt.CryptoObject wrap(
            IdentityCredential crypto) {
        return new BiometricPrompt.CryptoObject(crypto);
    }

    /**
     * Unwraps an IdentityCredential from a CryptoObject
     */
    public static IdentityCredential unwrap(
            BiometricPrompt.CryptoObject crypto) {
        // Returns null when the CryptoObject wraps something else, such as a Cipher.
        return crypto.getIdentityCredential();
    }

}
