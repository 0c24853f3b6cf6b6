/*
 * Turns a ComponentCache into a BiometricPrompt.CryptoObject by checking its cipher, signature,
 * mac, identity credential and presentation session in that order and wrapping the first one that
 * is set. A null cache, or one with none of these set, gives null.
 */
package unnamed;

import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.security.identity.IdentityCredential;
import android.security.identity.PresentationSession;

import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;

public abstract class CryptoObjects
{
    /**
     * Order decides the result: a cache holding both a cipher and a signature yields a
     * cipher-based object, and the signature is ignored.
     */
    public static BiometricPrompt.CryptoObject toCryptoObject(final ComponentCache componentCache) {
        if (componentCache == null) {
            return null;
        }
        final Cipher cipher = (Cipher)componentCache.cipher;
        if (cipher != null) {
            return new BiometricPrompt.CryptoObject(cipher);
        }
        final Signature signature = (Signature)componentCache.signature;
        if (signature != null) {
            return new BiometricPrompt.CryptoObject(signature);
        }
        final Mac mac = (Mac)componentCache.mac;
        if (mac != null) {
            return new BiometricPrompt.CryptoObject(mac);
        }
        // The identity-credential constructor exists only from API level R; on older devices this
        // field is skipped even when it is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final IdentityCredential credential = (IdentityCredential)componentCache.identityCredential;
            if (credential != null) {
                return new BiometricPrompt.CryptoObject(credential);
            }
        }
        // The presentation-session constructor needs API level TIRAMISU; below that the method
        // falls through to null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            final PresentationSession session = (PresentationSession)componentCache.presentationSession;
            if (session != null) {
                return new BiometricPrompt.CryptoObject(session);
            }
        }
        return null;
    }
}
