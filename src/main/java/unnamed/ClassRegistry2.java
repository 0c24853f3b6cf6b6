package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Field descriptors registered by the encoder classes' static blocks: withType pairs a value type
 * with a descriptor, withIndex numbers a descriptor, and register keeps the finished chain.
 */
public final class ClassRegistry2 {
    public static final List<Object[]> registered = new ArrayList<>();

    public static Object[] withType(Class type, Object descriptor) {
        return new Object[] {type, descriptor};
    }

    public static Object[] withIndex(Object descriptor, int index) {
        return new Object[] {descriptor, index};
    }

    public static void register(Object[] descriptor) {
        synchronized (registered) {
            registered.add(descriptor);
        }
    }
}
