package unnamed;

import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.security.identity.IdentityCredential;
import android.security.identity.PresentationSession;

import java.security.Signature;
import java.util.concurrent.Executor;
import java.util.logging.Level;

import javax.crypto.Cipher;
import javax.crypto.Mac;

public abstract class CryptoObjects
{
    public static BiometricPrompt.CryptoObject toCryptoObject(final ComponentCache componentCache) {
        if (componentCache == null) {
            return null;
        }
        final Cipher cipher = (Cipher)componentCache.cipher;
        if (cipher != null) {
            return CryptoObjectFactory.fromCipher(cipher);
        }
        final Signature signature = (Signature)componentCache.signature;
        if (signature != null) {
            return CryptoObjectFactory.fromSignature(signature);
        }
        final Mac mac = (Mac)componentCache.mac;
        if (mac != null) {
            return CryptoObjectFactory.fromMac(mac);
        }
        if (Build.VERSION.SDK_INT >= 30) {
            final IdentityCredential credential = (IdentityCredential)componentCache.identityCredential;
            if (credential != null) {
                return CredentialCryptoObjects.fromCredential(credential);
            }
        }
        if (Build.VERSION.SDK_INT >= 33) {
            final PresentationSession session = (PresentationSession)componentCache.presentationSession;
            if (session != null) {
                return SessionCryptoObjects.fromSession(session);
            }
        }
        return null;
    }
    
    public static final void logAsync(final Level level, final Executor executor, final Exception ex, final String s, final Object... args) {
        final DeferredCall call = new DeferredCall(level, ex, s, args, (byte)17, false);
        final int generation = LoggingState.generation;
        final Logger logger = LoggerProvider.current();
        final ValueHolder4 holder = new ValueHolder4();
        executor.execute(new AckRunnable(holder, logger, call, (byte)22, false));
    }
}
