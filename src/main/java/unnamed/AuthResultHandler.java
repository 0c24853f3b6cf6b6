/*
 * Turns a successful biometric prompt into a signed-in user for AuthActivity by decrypting the
 * selected credential with the prompt's cipher. An empty decrypted payload means the user is
 * looked up in the activity's local records. Any other payload is parsed as user JSON. Either way,
 * a user with a non-empty user code gets a SparseArray of profile fields and is passed with the
 * client's branch to handleAuthResult, while any other outcome shows an error dialog. Exceptions
 * outside the lookup and parse blocks, such as a failed decrypt, remove the stored key and refresh
 * the biometric button.
 */
package unnamed;

import android.util.Log;
import android.util.SparseArray;
import android.widget.Toast;

import androidx.biometric.BiometricPrompt;

import javax.crypto.Cipher;

import org.json.JSONObject;

import za.co.melsania.genesissystems.views.AuthActivity;

public final class AuthResultHandler extends BiometricPrompt.AuthenticationCallback {

    /**
     * Supplies the selected credential, credential store, dialogs, lookup policy and admin-mode
     * flag that the steps below read.
     */
    public final AuthActivity activity;

    public AuthResultHandler(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        try {
            // Ensure a valid credential exists
            if (activity.selectedCredential == null) {
                // Checked first because decryption uses the credential and both the lookup and the
                // key removal in the outer catch use its id.
                activity.dialogs.showError("Sign-in failed<br><h2>This profile is not valid</h2>");
                return;
            }

            SparseArray<String> properties = new SparseArray<>();

            BiometricPrompt.CryptoObject cryptoCache = result.getCryptoObject();
            // The prompt yields no crypto object when it was started without one; this ends with
            // an error and keeps the key.
            if (cryptoCache == null) {
                activity.dialogs.showError("Sign-in failed<br><h2>Security keys are unavailable</h2>");
                return;
            }
            Cipher bioCipher = cryptoCache.getCipher();
            if (bioCipher == null) {
                activity.dialogs.showError("Sign-in failed<br><h2>Security keys are unavailable</h2>");
                return;
            }
            // Log cipher details for debugging
            Log.d("BIO_CHECK_CIPHER", "Algorithm: " + bioCipher.getAlgorithm());
            Log.d("BIO_CHECK_CIPHER", "Provider: " + bioCipher.getProvider());
            // Any exception from decrypt skips both inner catches and reaches the outer one, which
            // removes the stored key.
            String userJson = BiometricCrypto.decrypt(bioCipher, activity.selectedCredential);

            // A null result would also throw here and reach the outer catch.
            if (userJson.isEmpty()) {
                // No stored user payload: look the user up in the local database
                try {
                // Looked up by the client's street and suburb plus the credential id; exceptions
                // in this block are caught locally, so the key is kept.
                User authenticatedUser = activity.displayPolicy.getSysUser(AppGlobals.client.street, AppGlobals.client.suburb, activity.selectedCredential.id);
                if (authenticatedUser != null && authenticatedUser.userCode != null && !authenticatedUser.userCode.isEmpty()) {
                    Branch branch = activity.displayPolicy.findBranch(AppGlobals.client.street, AppGlobals.client.suburb);

                    // Keys 7 to 9 stay unset, and keys 2 and 10 both carry the user code.
                    properties.put(0, "0");
                    properties.put(1, "Welcome");
                    properties.put(2, authenticatedUser.userCode);
                    properties.put(3, authenticatedUser.fullName);
                    properties.put(4, authenticatedUser.email);
                    properties.put(5, authenticatedUser.mobile);
                    properties.put(6, authenticatedUser.tillNo);
                    properties.put(10, authenticatedUser.userCode);
                    properties.put(11, "");
                    properties.put(12, AppGlobals.client.street);
                    properties.put(13, AppGlobals.client.suburb);
                    properties.put(14, authenticatedUser.title);
                    properties.put(15, authenticatedUser.status);
                    // Key 101 is "Y" only when the password equals the fixed literal, ignoring
                    // case. A null password throws here and lands in the lookup catch, which
                    // keeps the stored key.
                    properties.put(101, authenticatedUser.password.equalsIgnoreCase("ABC123") ? "Y" : "N");

                    // The activity's biometricAdminMode is forwarded unchanged with the password
                    // and property map.
                    activity.handleAuthResult(
                            AppGlobals.client,
                            branch,
                            authenticatedUser.userCode,
                            authenticatedUser.password,
                            authenticatedUser.tillNo,
                            activity.biometricAdminMode,
                            properties
                    );
                    return;
                }
                activity.dialogs.showError("Sign-in failed<br><h2>This user profile is not valid</h2>");
                } catch (Exception lookupError) {
                    activity.dialogs.showError("Sign-in failed<br><h2>This user profile is not valid</h2>");
                }
                // Both error outcomes of the lookup end here without reaching JSON parsing or the
                // outer catch, so the stored key survives.
                return;
            }

            // The decrypted payload holds the user as JSON
            try {
                // A malformed payload, or a null user failing at the check below, is caught by
                // parseError and shows the invalid-profile error instead of removing the key.
                User authenticatedUser = RecordParsers.toUserFromJson(new JSONObject(userJson));
                if (authenticatedUser.userCode != null && !authenticatedUser.userCode.isEmpty()) {
                    Branch branch = activity.displayPolicy.findBranch(AppGlobals.client.street, AppGlobals.client.suburb);

                    properties.put(0, "0");
                    properties.put(1, "Welcome");
                    properties.put(2, authenticatedUser.userCode);
                    properties.put(3, authenticatedUser.fullName);
                    properties.put(4, authenticatedUser.email);
                    properties.put(5, authenticatedUser.mobile);
                    properties.put(6, authenticatedUser.tillNo);
                    properties.put(10, authenticatedUser.userCode);
                    properties.put(11, "");
                    properties.put(12, AppGlobals.client.street);
                    properties.put(13, AppGlobals.client.suburb);
                    properties.put(14, authenticatedUser.title);
                    properties.put(15, authenticatedUser.status);
                    // As in the lookup path, a null password throws, but here parseError catches
                    // it.
                    properties.put(101, authenticatedUser.password.equalsIgnoreCase("ABC123") ? "Y" : "N");

                    activity.handleAuthResult(
                            AppGlobals.client,
                            branch,
                            authenticatedUser.userCode,
                            authenticatedUser.password,
                            authenticatedUser.tillNo,
                            activity.biometricAdminMode,
                            properties
                    );
                    return;
                }
                activity.dialogs.showError("Sign-in failed<br><h2>This user profile is not valid</h2>");
            } catch (Exception parseError) {
                activity.dialogs.showError("Sign-in failed<br><h2>This user profile is not valid</h2>");
            }

        } catch (Exception e) {
            // The stored key is no longer usable: remove it and ask the user to enroll again
            e.fillInStackTrace();
            try {
                BiometricCrypto.removeKey(activity.selectedCredential.id, activity.credentialStore);
                activity.dialogs.showError("Your biometrics have changed. Please enroll again.");
                // Runs only if both the key removal and the dialog succeed.
                activity.refreshBiometricButton();
            } catch (Exception ex) {
                // If removal or the dialog throws, this toast is the only feedback and the button
                // is not refreshed.
                Toast.makeText(activity.appContext, "Please enroll your biometrics again to continue.", Toast.LENGTH_LONG).show();
            }
        }
    }
}
