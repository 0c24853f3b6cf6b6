package unnamed;

/**
 * A stored biometric profile: one row of ProfileDatabase's profiles table. The user's data is kept
 * as ciphertext, encrypted with a key that is itself stored wrapped, with the cipher's iv.
 */
public final class Profile {
    public final String id;
    public final String name;
    public final String group;
    public final byte[] wrappedKey;
    public final byte[] iv;
    public final byte[] ciphertext;

    public Profile(String id, String name, String group, byte[] wrappedKey, byte[] iv, byte[] ciphertext) {
        this.id = id;
        this.name = name;
        this.group = group;
        this.wrappedKey = wrappedKey;
        this.iv = iv;
        this.ciphertext = ciphertext;
    }
}
