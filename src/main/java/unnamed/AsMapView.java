/*
 * Map face of a multimap whose per-key value lists live in backingMap. Kind 0 treats the owner as
 * a GroupingMultimap over a plain Map, and any other kind treats it as a TypedMultimap over a
 * StorageMap. Lookups, size, equality, hashing and toString delegate straight to backingMap. get
 * and entry access wrap the stored list in a view tied to the owner and key, choosing the view by
 * whether the list is RandomAccess. Removal and clearing keep the owner's element count in step,
 * and the entry-set and values views are built on first use and cached.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.RandomAccess;
import java.util.Set;

/**
 * Map view over a multimap's backing map; value collections are handed out wrapped.
 */
public class AsMapView extends AbstractMap {

    /**
     * Holds key-to-list mappings; kind 0 uses it as any Map, while other kinds cast it to
     * StorageMap, so it must be one. Transient, so it is not written when the view is serialized.
     */
    public final transient Map backingMap;
    public final Serializable multimap;
    /**
     * Fixed at construction; each method switches on it, so it must match the actual types of
     * multimap and backingMap.
     */
    public final byte kind;
    /**
     * Created lazily and shared by both kinds; kind never changes, so the cast on reuse always
     * sees the type stored by the same branch.
     */
    public transient AbstractSet entrySetCache;
    public transient AbstractCollection valuesCache;

    public AsMapView(Serializable multimap, Map backingMap, byte c) {
        super();
        this.kind = c;
        this.multimap = multimap;
        this.backingMap = backingMap;
    }

    public final void clear() {
        Map<?, ?> inner;
        switch (this.kind) {
            case 0:
                GroupingMultimap multimapRef = (GroupingMultimap) this.multimap;
                inner = this.backingMap;
                // When this view covers the owner's whole map, clearing goes through clearMap; any
                // other map is emptied entry by entry through the iterator's remove.
                if (inner == multimapRef.map) {
                    multimapRef.clearMap();
                    break;
                }
                CollectionIterator2 iterator =
                        new CollectionIterator2(this);
                while (iterator.hasNext()) {
                    iterator.next();
                    iterator.remove();
                }
                break;
            default:
                TypedMultimap multimapRef2 = (TypedMultimap) this.multimap;
                inner = (StorageMap) this.backingMap;
                if (inner == multimapRef2.map) {
                    multimapRef2.clearMap();
                    break;
                }
                CollectionIterator2 iterator2 = new CollectionIterator2(this, (byte) 0);
                while (iterator2.hasNext()) {
                    iterator2.next();
                    iterator2.remove();
                }
                break;
        }
    }

    public final boolean containsKey(Object obj) {
        boolean z = false;
        Map<?, ?> storage;
        switch (this.kind) {
            case 0:
                storage = this.backingMap;
                // getClass throws NullPointerException when backingMap is null; being outside the
                // try, that exception is not turned into false.
                storage.getClass();
                try {
                    // Backing maps that reject a key's type or a null key throw ClassCastException
                    // or NullPointerException; both are reported as absent, so the method returns
                    // false.
                    z = storage.containsKey(obj);
                } catch (ClassCastException e) {
                } catch (NullPointerException e2) {
                }
                break;
            default:
                storage = (StorageMap) this.backingMap;
                try {
                    z = storage.containsKey(obj);
                } catch (ClassCastException e3) {
                } catch (NullPointerException e4) {
                }
        }
        return z;
    }

    public final Set entrySet() {
        switch (kind) {
            case 0:
                GroupedEntrySet groupedEntrySet = (GroupedEntrySet) this.entrySetCache;
                if (groupedEntrySet != null) {
                    return groupedEntrySet;
                }

                groupedEntrySet = new GroupedEntrySet(this);
                this.entrySetCache = groupedEntrySet;
                return groupedEntrySet;

            default:
                EntrySetView entrySetView = (EntrySetView) this.entrySetCache;
                if (entrySetView != null) {
                    return entrySetView;
                }
                entrySetView = new EntrySetView(this);
                this.entrySetCache = entrySetView;
                return entrySetView;
        }
    }

    public final boolean equals(Object obj) {
        switch (kind) {
            case 0:
                Map map = backingMap;
                if (this == obj) {
                    return true;

                } else if (map.equals(obj)) {
                    return true;
                } else {
                    return false;
                }
            default:
                StorageMap storage = (StorageMap) this.backingMap;
                if (this == obj) {
                    return true;

                } else if (storage.equals(obj)) {
                    return true;
                } else {
                    return false;
                }
        }
    }

    @Override
    public final Object get(Object key) {
        Object value;
        switch (this.kind) {
            case 0:
                Object found;
                Map map = this.backingMap;
                map.getClass();

                try {
                    found = map.get(key);
                } catch (ClassCastException e) {
                    found = null;
                } catch (NullPointerException e) {
                    found = null;
                }
                // Failed lookups, including rejected keys, return null instead of an empty view.
                Collection collection = (Collection) found;
                if (collection == null) {
                    return null;
                }
                GroupingMultimap groupingMultimap = (GroupingMultimap) this.multimap;

                // Stored collections must be Lists, or this cast throws ClassCastException; an
                // ArrayList is RandomAccess and comes back as IndexedListView, a LinkedList as
                // WrappedList.
                List list = (List) collection;

                if (collection instanceof RandomAccess) {
                    collection = new IndexedListView(groupingMultimap, key, list, null);

                } else {
                    collection = new WrappedList(groupingMultimap, key, list, null);
                }
                return collection;
            default:
                // Other kinds share the lookup and wrapping in wrapCollection.
                value = wrapCollection(key);
                return value;
        }
    }

    public final int hashCode() {
        Map<?, ?> storage;
        int i = 0;
        switch (this.kind) {
            case 0:
                return backingMap.hashCode();
            default:
                storage = (StorageMap) this.backingMap;
                i = storage.hashCode();
        }
        return i;
    }

    public Set keySet() {
        Set kSet;
        switch (this.kind) {
            case 0:
                // The key set is not cached; it is fetched from the owner on each call.
                kSet = ((GroupingMultimap) this.multimap).keySet();
                break;
            default:
                kSet = ((TypedMultimap) this.multimap).keys();
        }
        return kSet;
    }

    public final Object remove(Object keys) {
        switch (this.kind) {
            case 0:
                GroupingMultimap groupingMultimap = (GroupingMultimap) this.multimap;
                // Removal hands back a detached copy: the elements go into a new collection, the
                // owner's count (modCount here, totalSize below) drops by their number, and the
                // stored collection itself is cleared. Copy and size must be taken before clear,
                // or both would be zero; a key with 4 values under a count of 10 returns 4 values
                // and leaves 6.
                Collection collection = (Collection) backingMap.remove(keys);
                if (collection != null) {
                    Collection createdValue = groupingMultimap.createCollection();
                    createdValue.addAll(collection);
                    int size = collection.size();
                    groupingMultimap.modCount -= size;
                    collection.clear();
                    return createdValue;
                }
                return null;
            default:
                TypedMultimap typedMultimap = (TypedMultimap) this.multimap;
                Collection collection2 = (Collection) ((StorageMap) this.backingMap).remove(keys);
                if (collection2 != null) {
                    // Other kinds copy into an ArrayList with initial capacity 3, whatever the
                    // owner's own collection type.
                    ArrayList arrayList = new ArrayList<>(3);
                    arrayList.addAll(collection2);
                    typedMultimap.totalSize -= collection2.size();
                    collection2.clear();
                    return arrayList;
                }
                return null;
        }
    }

    public final int size() {
        int i;
        switch (kind) {
            case 0:
                // Counts keys, not the values held under them.
                i = backingMap.size();
                break;
            default:
                i = ((StorageMap) backingMap).size();
        }
        return i;
    }

    public final String toString() {
        String str;
        switch (kind) {
            case 0:
                str = backingMap.toString();
                break;
            default:
                str = ((StorageMap) backingMap).toString();
        }
        return str;
    }

    public final Collection values() {
        switch (kind) {
            case 0:
                ValuesView valuesView = (ValuesView) this.valuesCache;
                if (valuesView != null) {
                    return valuesView;
                }
                // The cached values view is built with a different byte code for each kind.
                valuesView = new ValuesView(this, (byte)3);
                this.valuesCache = valuesView;
                return valuesView;
            default:
                ValuesView valuesView2 = (ValuesView) this.valuesCache;
                if (valuesView2 != null) {
                    return valuesView2;
                }
                valuesView2 = new ValuesView(this, (byte)7);
                this.valuesCache = valuesView2;
                return valuesView2;
        }
    }

    /**
     * Gives an entry the same wrapped value that get returns for kind 0, RandomAccess lists
     * becoming IndexedListView and others WrappedList; the entry is immutable, so setValue throws
     * UnsupportedOperationException.
     */
    public AbstractMap.SimpleImmutableEntry wrapEntry(Map.Entry entry) {
        Object obj = entry.getKey();
        GroupingMultimap groupingMultimap = (GroupingMultimap) this.multimap;
        Collection value = (Collection) entry.getValue();
        if (value instanceof RandomAccess) {
            value = new IndexedListView(groupingMultimap, obj, (List)value, null);
        }
        else {
            value = new WrappedList(groupingMultimap, obj, (List) value, null);
        }
        return new AbstractMap.SimpleImmutableEntry<Object, Object>(obj, value);
    }

    /**
     * Lookup used by get for kinds other than 0: rejected and missing keys yield null, and a found
     * list is wrapped in OwnerRandomList when RandomAccess or WrappedList otherwise, both bound to
     * the TypedMultimap and key.
     */
    public WrappedList wrapCollection(Object obj) {
        Object found;
        StorageMap storage = (StorageMap) this.backingMap;
        try {
            found = storage.get(obj);
        } catch (ClassCastException e) {
            found = null;
        } catch (NullPointerException e2) {
            found = null;
        }
        Collection collection = (Collection) found;
        if (collection == null) {
            return null;
        }
        TypedMultimap typedMultimap = (TypedMultimap) multimap;
        List list = (List) collection;
        if (list instanceof RandomAccess) {
            return new OwnerRandomList(typedMultimap, obj, list, null);

        } else {
            return new WrappedList(typedMultimap, obj, list, null);
        }
    }

}
