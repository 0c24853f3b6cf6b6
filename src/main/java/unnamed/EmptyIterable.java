/*
 * Shared empty source: every index lookup returns the same instance, and iteration yields no
 * elements.
 */
package unnamed;

import java.util.Iterator;

public final class EmptyIterable implements ItemSource, Traversable {
    public static final EmptyIterable INSTANCE = new EmptyIterable();

    @Override
    public final ItemSource forIndex(int i) {
        return INSTANCE;
    }

    @Override
    public final Iterator iterator() {
        return NoElementIterator.INSTANCE;
    }
}
