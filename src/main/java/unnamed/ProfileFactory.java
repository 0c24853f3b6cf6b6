package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Makes the biometric profiles UsersFragment stores (ProfileDatabase): the user's JSON is
 * encrypted with a fresh AES-256 key (AES/GCM, a random 12-byte iv), and that key is kept wrapped
 * (AESWrap) with the device's profile key, made once and kept in the app's private preferences.
 */
public final class ProfileFactory {
    private static final String PREFS = "biometric_profiles";
    private static final String MASTER_KEY = "profile_key";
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
        wrap.init(Cipher.WRAP_MODE, masterKey());
        return new Profile(id, name, group, wrap.wrap(dataKey), iv, ciphertext);
    }

    private SecretKey masterKey() throws Exception {
        final SharedPreferences prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        final String stored = prefs.getString(MASTER_KEY, "");
        if (!stored.isEmpty()) {
            return new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
        }
        final KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(256);
        final SecretKey key = generator.generateKey();
        prefs.edit().putString(MASTER_KEY, Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP)).apply();
        return key;
    }
}
