package unnamed;

import android.hardware.biometrics.BiometricPrompt;

/**
 * What a biometric prompt's answer is handed to (BiometricCallbacks.createAuthenticationCallback):
 * the user was recognised, an error ended the prompt, or a try did not match.
 */
public interface BiometricListener {
    void onSuccess(BiometricPrompt.AuthenticationResult result);

    void onError(int errorCode, CharSequence message);

    void onFailure();
}
