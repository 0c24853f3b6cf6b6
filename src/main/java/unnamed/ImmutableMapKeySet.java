/*
 * Presents the keys of an IndexedImmutableMap as an immutable set. It shares storage with the map
 * and its IndexedKeyList instead of copying.
 */
package unnamed;

import java.util.Iterator;

public final class ImmutableMapKeySet extends ImmutableSetBase {
    public final transient IndexedImmutableMap map;
    public final transient IndexedKeyList list;

    public ImmutableMapKeySet(IndexedImmutableMap indexedImmutableMap, IndexedKeyList indexedKeyList) {
        this.map = indexedImmutableMap;
        this.list = indexedKeyList;
    }

    @Override
    public final ImmutableList2 asList() {
        return this.list;
    }

    @Override
    public final int copyIntoArray(Object[] objArr, int i) {
        return this.list.copyIntoArray(objArr, i);
    }

    /**
     * Membership comes from a map lookup rather than a scan of the list, so a key whose lookup
     * gives null counts as absent.
     */
    @Override
    public final boolean contains(Object obj) {
        return this.map.get(obj) != null;
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }

    @Override
    public final ReadOnlyIterator readOnlyIterator() {
        return this.list.listIterator(0);
    }

    @Override
    public final Iterator iterator() {
        return readOnlyIterator();
    }

    /**
     * Size comes from the map's entryCount, not from the list.
     */
    @Override
    public final int size() {
        return this.map.entryCount;
    }
}
