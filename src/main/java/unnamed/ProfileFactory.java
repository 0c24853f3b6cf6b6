package unnamed;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Makes the biometric profiles UsersFragment stores (ProfileDatabase): the user's JSON is
 * encrypted with a fresh AES-256 key (AES/GCM, a random 12-byte iv), and that key is kept wrapped
 * (AESWrap) with a new key of the profile's alias, its id (BiometricKeys).
 */
public final class ProfileFactory {
    public final Context context;

    public ProfileFactory(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Profile createProfile(String id, String name, String group, String userJson) throws Exception {
        final KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(256);
        final SecretKey dataKey = generator.generateKey();
        final byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        final Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, dataKey, new GCMParameterSpec(128, iv));
        final byte[] ciphertext = cipher.doFinal(userJson.getBytes(StandardCharsets.UTF_8));
        final Cipher wrap = Cipher.getInstance("AESWrap");
        wrap.init(Cipher.WRAP_MODE, new BiometricKeys(this.context).createKey(id));
        return new Profile(id, name, group, wrap.wrap(dataKey), iv, ciphertext);
    }
}
