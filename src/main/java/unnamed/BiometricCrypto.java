package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;

/** The biometric profiles' keys (AuthResultHandler), as ProfileFactory makes and ProfileDatabase keeps them. */
public final class BiometricCrypto {

    /**
     * The user's JSON kept in a profile: its data key is unwrapped with the cipher that the biometric
     * prompt unlocked (AESWrap in unwrap mode with the key of the profile's alias, BiometricKeys),
     * then the JSON is decrypted with it (AES/GCM, the profile's iv).
     */
    public static String decrypt(Cipher unwrap, Profile profile) throws GeneralSecurityException {
        Key dataKey = unwrap.unwrap(profile.wrappedKey, "AES", Cipher.SECRET_KEY);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, dataKey, new GCMParameterSpec(128, profile.iv));
        return new String(cipher.doFinal(profile.ciphertext), StandardCharsets.UTF_8);
    }

    /** Drops a user's stored profile (as UsersFragment's Disenroll Biometric does). */
    public static void removeKey(String userCode, ProfileDatabase store) {
        store.getWritableDatabase().delete("profiles", "profile_id = ?", new String[] {userCode});
    }
}
