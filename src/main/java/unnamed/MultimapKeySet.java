/*
 * Presents the keys of a map from keys to value collections as a live set backed by the
 * GroupingMultimap's map. Lookups, size, equality and hashing go straight to the map's key set.
 * Removals empty the removed collection and lower the owner's modCount by that collection's size.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class MultimapKeySet extends FilteredSet2 {
    public final GroupingMultimap owner;
    public final Map map;

    public MultimapKeySet(GroupingMultimap groupingMultimap, Map map) {
        super((byte) 0);
        this.owner = groupingMultimap;
        // Calling getClass makes a null map throw NullPointerException here, in the constructor,
        // rather than on later use.
        map.getClass();
        this.map = map;
    }

    @Override
    public final void clear() {
        // Keys are cleared one at a time through the iterator's remove, not with map.clear, so
        // every removal goes through the iterator's own handling.
        Iterator iterator = iterator();
        while (true) {
            CollectionIterator2 collectionIterator2 = (CollectionIterator2) iterator;
            if (!collectionIterator2.hasNext()) {
                return;
            }
            collectionIterator2.next();
            collectionIterator2.remove();
        }
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.containsKey(obj);
    }

    @Override
    public final boolean containsAll(Collection collection) {
        return this.map.keySet().containsAll(collection);
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || this.map.keySet().equals(obj);
    }

    @Override
    public final int hashCode() {
        return this.map.keySet().hashCode();
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new CollectionIterator2(this, this.map.entrySet().iterator(), (byte) 1);
    }

    @Override
    public final boolean remove(Object obj) {
        int i;
        // A key whose collection holds 3 values is removed, its collection is emptied and modCount
        // drops by 3, giving true. A key mapped to an empty collection is still removed but
        // returns false, and an absent key also returns false.
        Collection collection = (Collection) this.map.remove(obj);
        if (collection != null) {
            i = collection.size();
            collection.clear();
            this.owner.modCount -= i;
        } else {
            i = 0;
        }
        return i > 0;
    }

    @Override
    public final int size() {
        return this.map.size();
    }
}
