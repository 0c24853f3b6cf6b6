/*
 * Static map from name to factory, filled at class load with one KdfGeneratorFactory under
 * "KDF/Counter/HMACSHA256".
 */
package unnamed;

import java.util.HashMap;

public abstract class KdfRegistry {
    public static final HashMap registry;

    static {
        HashMap hashMap = new HashMap();
        registry = hashMap;
        hashMap.put("KDF/Counter/HMACSHA256", new KdfGeneratorFactory());
    }
}
