package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.InvalidKeyException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * The fingerprint sign-in's keys. Each enrolled profile's data key is wrapped (AESWrap) with a key of
 * its own alias, the user code (ProfileFactory makes it at the enrolment), kept in the app's private
 * preferences. RowClickListener 0 hands the prompt the cipher of the picked profile's alias; a
 * credential that no longer works is removed with its key.
 */
public final class BiometricKeys {
    private static final String PREFS = "biometric_profiles";
    public final Context context;

    public BiometricKeys(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** A new key for the alias; it replaces the one an earlier enrolment made. */
    public SecretKey createKey(String alias) throws Exception {
        final KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(256);
        final SecretKey key = generator.generateKey();
        prefs().edit().putString(alias, Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP)).apply();
        return key;
    }

    /** The alias's key in unwrap mode: it unwraps the data key of the profile enrolled under the alias. */
    public Cipher createCipher(String alias) throws Exception {
        final String stored = prefs().getString(alias, "");
        if (stored.isEmpty()) {
            throw new InvalidKeyException("No key for " + alias);
        }
        final Cipher cipher = Cipher.getInstance("AESWrap");
        cipher.init(Cipher.UNWRAP_MODE, new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES"));
        return cipher;
    }

    /** Removes the alias's key and its stored profile. */
    public void removeCredential(String alias, ProfileDatabase store) {
        prefs().edit().remove(alias).apply();
        BiometricCrypto.removeKey(alias, store);
    }

    private SharedPreferences prefs() {
        return this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
