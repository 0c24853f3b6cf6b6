/*
 * Read-only key collection backed by a CompactMap and a CompactList. Membership asks the map and
 * size is the map's count, while iteration and array copies walk the list, so the two must hold
 * the same keys. contains is true only when map.get returns non-null.
 */
package unnamed;

import java.util.Iterator;

public final class KeySetView extends ImmutableCollectionBase {
    public final transient CompactMap map;
    public final transient CompactList list;

    public KeySetView(final CompactMap map, final CompactList list) {
        super((byte) 0);
        this.map = map;
        this.list = list;
    }

    @Override
    public final int copyIntoArray(final Object[] array) {
        return this.list.copyIntoArray(array);
    }

    @Override
    public final boolean contains(final Object o) {
        return this.map.get(o) != null;
    }

    @Override
    public final Iterator iterator() {
        return this.list.listIterator(0);
    }

    @Override
    public final int size() {
        return this.map.size;
    }
}
