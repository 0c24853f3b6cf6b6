/*
 * Static helpers that wrap a BiometricListener in a platform BiometricPrompt authentication
 * callback and read the crypto object from an authentication result.
 */
package unnamed;

import android.hardware.biometrics.BiometricPrompt;

public abstract class BiometricCallbacks {
   public static BiometricPrompt.AuthenticationCallback createAuthenticationCallback(BiometricListener listener) {
      return new BiometricAuthCallback(listener);
   }

   public static BiometricPrompt.CryptoObject getCryptoObject(BiometricPrompt.AuthenticationResult result) {
      return result.getCryptoObject();
   }
}
