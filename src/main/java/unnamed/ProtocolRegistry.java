/*
 * Builds a lookup table of Protocol constants by reflection; each call builds a fresh map.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;

public abstract class ProtocolRegistry {
    public static HashMap buildRegistry() {
        // Collects the public static final Protocol constants, keyed by their getKey() value.
        Field[] fields = Protocol.class.getDeclaredFields();
        HashMap registry = new HashMap<>(fields.length);
        try {
            for (Field field : fields) {
                int mod = field.getModifiers();
                if (Modifier.isPublic(mod)
                        && Modifier.isStatic(mod)
                        && Modifier.isFinal(mod)
                        && field.getType().equals(Protocol.class)) {
                    // field.get(null) works because the field is static; a later constant with the
                    // same key replaces an earlier one.
                    Protocol protocol = (Protocol) field.get(null);
                    registry.put(protocol.getKey(), protocol);
                }
            }
        } catch (Exception e) {
            // Any reflection failure discards the partial map and returns null, so callers must
            // check for null.
            return null;
        }
        return registry;
    }
}
