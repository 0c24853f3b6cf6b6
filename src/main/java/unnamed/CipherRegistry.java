/*
 * Static map from cipher transformation names to their factories, filled with the CCM and GCM
 * entries at class load.
 */
package unnamed;

import java.util.HashMap;

public abstract class CipherRegistry {
    public static final HashMap CIPHER_FACTORIES = new HashMap<>();

    static {
        CIPHER_FACTORIES.put("AES/CCM/NoPadding", new CcmCipherFactory());
        CIPHER_FACTORIES.put("AES/GCM/NoPadding", new GcmCipherFactory());
    }
}
