/*
 * Lazily picks one process-wide ExtensionRegistryProvider. Double-checked locking on the volatile
 * instance means the lookup runs under the class lock at most once. If
 * FullRegistryHolder.registryClass is set, its static no-arg getEmptyRegistry is invoked by
 * reflection. A missing method, a thrown exception, a wrong result type or a null result falls
 * back to EMPTY_INSTANCE. The chosen value is cached for all later calls.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class ExtensionRegistryProvider {
    public static volatile ExtensionRegistryProvider instance;
    public static final ExtensionRegistryProvider EMPTY_INSTANCE = new ExtensionRegistryProvider();
    public final Map emptyMap;

    public ExtensionRegistryProvider() {
        // Collections.EMPTY_MAP is immutable and shared, so every instance holds the same empty
        // map.
        this.emptyMap = Collections.EMPTY_MAP;
    }

    public static ExtensionRegistryProvider getInstance() {
        ExtensionRegistryProvider result;
        Class<?> liteRegistryClass = LiteRegistryHolder.registryClass;
        result = instance;
        if (result == null) {
            synchronized (ExtensionRegistryProvider.class) {
                result = instance;
                if (result == null) {
                    Class fullRegistryClass = FullRegistryHolder.registryClass;
                    result = null;
                    if (fullRegistryClass != null) {
                        try {
                            result = (ExtensionRegistryProvider) fullRegistryClass.getDeclaredMethod("getEmptyRegistry", new Class[0]).invoke(null, new Object[0]);
                        } catch (final Exception ignored) {
                        }
                    }
                    if (result == null) {
                        result = EMPTY_INSTANCE;
                    }
                    instance = result;
                }
            }
        }
        return result;
    }
}
