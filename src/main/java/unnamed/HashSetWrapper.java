/*
 * Set-typed CachedValue that keeps the caller's HashSet and hands out only copies of it.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;

public final class HashSetWrapper extends CachedValue implements Iterable {
    public byte[] data;
    public final HashSet items;

    public HashSetWrapper(HashSet items, byte[] data) {
        super(BaseType.SET);
        this.items = items;
        this.data = data;
    }

    @Override
    public final Object getValue() {
        return new HashSet(this.items);
    }

    @Override
    public final Iterator iterator() {
        // Iterates a fresh copy, so Iterator.remove never changes items.
        return new HashSet(this.items).iterator();
    }
}
