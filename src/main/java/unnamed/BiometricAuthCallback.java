/*
 * Adapts the platform BiometricPrompt callback to a BiometricListener: each of the three prompt
 * outcomes is forwarded unchanged, and the class keeps no state of its own.
 */
package unnamed;

import android.hardware.biometrics.BiometricPrompt;

/** The system prompt's callback (BiometricCallbacks): hands each answer to its listener. */
public final class BiometricAuthCallback extends BiometricPrompt.AuthenticationCallback {
    public final BiometricListener listener;

    public BiometricAuthCallback(BiometricListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        listener.onSuccess(result);
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence message) {
        listener.onError(errorCode, message);
    }

    @Override
    public void onAuthenticationFailed() {
        // A single try that did not match; the prompt stays open for another, unlike
        // onAuthenticationError, which ends it.
        listener.onFailure();
    }
}
