/*
 * Groups a cache map and an AtomicReference for the last result. It also holds a constant
 * descriptor whose types are all Object, with a single field descriptor.
 */
package unnamed;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class SharedState {
    public static final TypeDescriptor EMPTY_DESCRIPTOR = new TypeDescriptor(Object.class, Object.class, Object.class, Collections.singletonList(new FieldDescriptor(Object.class, Object.class, Object.class, Collections.EMPTY_LIST, new TypeTag((byte) 4), null)), null);
    public final ArrayMap3 cache = new ArrayMap3(0);
    public final AtomicReference lastResult = new AtomicReference();
}
