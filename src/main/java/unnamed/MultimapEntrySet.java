/*
 * Entry-set view of a multimap's map view, where each element pairs a key with its collection of
 * values. Lookups and size go to the owner's backing map. Removing an entry drops the key with all
 * its values and lowers the multimap's totalSize. Bulk removal and retention fall back to
 * element-by-element work when the generic versions throw UnsupportedOperationException.
 */
package unnamed;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class MultimapEntrySet extends BaseSetView {
    public final MultimapAsMap owner;

    public MultimapEntrySet(MultimapAsMap asMap) {
        super((byte) 1);
        this.owner = asMap;
    }

    @Override
    public final void clear() {
        this.owner.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        Collection entries = ((CollectionMap) this.owner.backingMap).entrySet();
        // Objects of the wrong type, or null, are reported as absent instead of throwing.
        try {
            return entries.contains(obj);
        } catch (ClassCastException | NullPointerException e) {
            return false;
        }
    }

    @Override
    public final boolean isEmpty() {
        return this.owner.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new AsMapIterator(this.owner, (byte) 0);
    }

    @Override
    public final boolean remove(Object obj) {
        // The contains check ensures obj is a present Map.Entry before the cast below.
        if (!contains(obj)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) obj;
        Objects.requireNonNull(entry);
        Object key = entry.getKey();
        MapBasedMultimap multimap = (MapBasedMultimap) this.owner.multimap;
        CollectionMap map = multimap.map;
        Object removed = null;
        try {
            removed = map.remove(key);
        } catch (ClassCastException | NullPointerException e) {
            // a key the map cannot hold is treated as absent
        }
        Collection collection = (Collection) removed;
        if (collection != null) {
            // Size is read before clearing, so totalSize drops by exactly the number of values
            // removed; a key holding 3 values lowers it by 3.
            int size = collection.size();
            collection.clear();
            multimap.totalSize -= size;
        }
        return true;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        try {
            // throw null raises NullPointerException for a null collection.
            if (collection == null) {
                throw null;
            }
            return SetOps.removeAllImpl(this, collection);
        } catch (UnsupportedOperationException unused) {
            // Fallback: removes each element one at a time and reports whether any removal
            // happened.
            Iterator it = collection.iterator();
            boolean z = false;
            while (it.hasNext()) {
                z |= remove(it.next());
            }
            return z;
        }
    }

    @Override
    public final boolean retainAll(Collection collection) {
        try {
            if (collection == null) {
                throw null;
            }
            return super.retainAll(collection);
        } catch (UnsupportedOperationException unused) {
            // capacity for the expected number of keys at a load factor of 0.75
            int capacity = collection.size();
            if (capacity < 3) {
                if (capacity < 0) {
                    ThrowHelper2.throwIllegalArgument(MiscUtils.concatInt(capacity, "expectedSize cannot be negative but was: "));
                    return false;
                }
                capacity++;
            } else if (capacity < 1073741824) {
                // For example, 10 expected keys give ceil(13.33) = 14, while 2 expected keys give
                // 3 through the branch above.
                capacity = (int) Math.ceil(capacity / 0.75);
            } else {
                capacity = Integer.MAX_VALUE;
            }
            HashSet keys = new HashSet<>(capacity);
            for (Object obj : collection) {
                // Only the keys of contained entries are collected. retainAll on the multimap's
                // delegate set then receives just those keys.
                if (contains(obj) && (obj instanceof Map.Entry)) {
                    keys.add(((Map.Entry) obj).getKey());
                }
            }
            return ((BaseSetView) ((MapBasedMultimap) this.owner.multimap).getDelegate()).retainAll(keys);
        }
    }

    @Override
    public final int size() {
        // Counts distinct keys, not individual values.
        return ((CollectionMap) this.owner.backingMap).size();
    }
}
