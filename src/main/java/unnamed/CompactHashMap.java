/*
 * Keeps a map in three parallel arrays (hashes, keys, values), filled densely in insertion order,
 * plus a bucket table whose slots hold 1-based entry indices, with 0 meaning empty. Each bucket is
 * a singly linked chain threaded through the low bits of the hashes words, and indexOf, put,
 * moveLastEntry and resizeTable all walk or relink these chains. The first put allocates
 * everything, using metadata as the expected size, and removal refills the gap with the last
 * entry. Once a chain reaches nine entries, all entries move into a LinkedHashMap stored in table,
 * and methods that check backingMap() delegate to it.
 */
package unnamed;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Hash table based implementation of the {@link Map} interface. This implementation is space-efficient for small
 * collections. When a single hash bucket grows too long the implementation will revert to a {@link
 * LinkedHashMap} based implementation.
 */
public final class CompactHashMap implements Map, Serializable {
    /**
     * Sentinel that removeEntry returns for a missing key, so a stored null value can be told
     * apart from a miss; remove turns it back into null.
     */
    public static final Object NOT_FOUND = new Object();
    /**
     * Per-entry word: the bits above mask() hold the key's smeared hash prefix, and the bits
     * within mask() hold the 1-based index of the next entry in the same bucket, with 0 ending the
     * chain.
     */
    public transient int[] hashes;
    /**
     * Key and value of entry i sit at index i of keys and values; only the first count slots are
     * in use and the rest stay null.
     */
    public transient Object[] keys;
    public transient Object[] values;
    /**
     * Before the first put this holds the expected size used to size the arrays. After it, the low
     * five bits hold log2 of the bucket count that mask() reads, and each structural change adds
     * 0x20 above them.
     */
    public transient int metadata;
    /**
     * Number of used slots in the compact arrays; size() ignores it once table holds a map.
     */
    public transient int count;
    /**
     * Null until the first put. After that it is a byte[], short[] or int[] of bucket heads, read
     * and written through Checks, or the LinkedHashMap after conversion.
     */
    public transient Object table;

    /**
     * Writes the size, then alternating keys and values. They come from the backing map if the map
     * was converted, else from the first count slots in index order. Every field is transient, so
     * this stream is the whole state.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeInt(this.size());
        Map map = this.backingMap();
        if(map != null) {
            for(Map.Entry entry : (Set<Map.Entry>)map.entrySet()) {
                out.writeObject(entry.getKey());
                out.writeObject(entry.getValue());
            }
            return;
        }

        for(int i = 0; i < this.count; ++i) {
            out.writeObject(this.getKeys()[i]);
            out.writeObject(this.getValues()[i]);
        }
    }

    /**
     * Stores the stream size, clamped to 3..0x3FFFFFFF, as the expected size so the first put
     * allocates arrays for it, then re-inserts every pair. For size 10 that put builds 16 buckets
     * (mask 15) and arrays of length 10.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        int size = in.readInt();
        this.metadata = Math.min(Math.max(size, 3), 0x3FFFFFFF);
        for(int i = 0; i < size; ++i) {
            Object key = in.readObject();
            Object value = in.readObject();
            this.put(key, value);
        }
    }

    public final Map backingMap() {
        Object table = this.table;
        return table instanceof Map ? ((Map)table) : null;
    }

    /**
     * Bucket count minus one, taken from the low five bits of metadata; 2 stored bits give mask 3.
     */
    public final int mask() {
        return (1 << (this.metadata & 0x1F)) - 1;
    }

    /**
     * Returns the index of the specified key in the backing arrays. If the key is not present, -1 is returned.
     */
    public final int indexOf(Object key) {
        if(this.isUninitialized()) {
            return -1;
        }

        int hash = HashUtils.smearedHash(key);
        int mask = this.mask();
        Object table = this.table;
        Objects.requireNonNull(table);
        int next = Checks.read(hash & mask, table);
        // A zero head means the bucket is empty, because entry indices are stored plus one.
        if(next == 0) {
            return -1;
        }

        // The bits above the mask are kept in each hashes word, so comparing them rejects most
        // other keys before equals runs; the low bits are the link followed next.
        int hashPrefixMask = ~mask;
        int hashPrefix = hash & hashPrefixMask;
        do {
            int entryIndex = next - 1;
            int entry = this.getHashes()[entryIndex];
            if((entry & hashPrefixMask) == hashPrefix && Objects.equals(key, this.getKeys()[entryIndex])) {
                return entryIndex;
            }

            next = entry & mask;
        }
        while(next != 0);
        return -1;
    }

    @Override
    public final void clear() {
        if(this.isUninitialized()) {
            return;
        }

        // Counts as a structural change even when the map holds nothing.
        this.metadata += 0x20;
        Map map = this.backingMap();
        if(map != null) {
            // Runs before map.clear(), so size() still reports the old count. That count becomes
            // the expected size, and nulling table makes the next put rebuild compact arrays sized
            // for it.
            this.metadata = Math.min(Math.max(this.size(), 3), 0x3FFFFFFF);
            map.clear();
            this.table = null;
            this.count = 0;
            return;
        }

        // Keeps the allocated arrays and bucket count, clearing only the used slots and every
        // bucket head.
        Arrays.fill(this.getKeys(), 0, this.count, null);
        Arrays.fill(this.getValues(), 0, this.count, null);
        Object table = this.table;
        Objects.requireNonNull(table);
        if(table instanceof byte[]) {
            Arrays.fill(((byte[])table), ((byte)0));
        }
        else if(table instanceof short[]) {
            Arrays.fill(((short[])table), ((short)0));
        }
        else {
            Arrays.fill(((int[])table), 0);
        }

        Arrays.fill(this.getHashes(), 0, this.count, 0);
        this.count = 0;
    }

    @Override
    public final boolean containsKey(Object key) {
        Map map = this.backingMap();
        return map == null ? this.indexOf(key) != -1 : map.containsKey(key);
    }

    @Override
    public final boolean containsValue(Object value) {
        Map map = this.backingMap();
        if(map != null) {
            return map.containsValue(value);
        }

        // Compact storage has no index by value, so this is a linear scan over the used slots.
        for(int i = 0; i < this.count; ++i) {
            if(Objects.equals(value, this.getValues()[i])) {
                return true;
            }
        }

        return false;
    }

    /**
     * Fills the hole at dstIndex with the last entry so the arrays stay dense. It must run before
     * count is decremented: size() is still the old count, and the moved entry is referenced by
     * the 1-based value size. With count 5 and dstIndex 1, entry 4 moves to slot 1, and the link
     * holding 5 (its bucket head or a predecessor's next bits) is rewritten to 2.
     */
    public final void moveLastEntry(int dstIndex, int mask) {
        Object table = this.table;
        Objects.requireNonNull(table);
        int[] entries = this.getHashes();
        Object[] keys = this.getKeys();
        Object[] values = this.getValues();
        int size = this.size();
        int srcIndex = size - 1;
        if(dstIndex < srcIndex) {
            Object key = keys[dstIndex] = keys[srcIndex];
            values[dstIndex] = values[srcIndex];
            keys[srcIndex] = null;
            values[srcIndex] = null;
            entries[dstIndex] = entries[srcIndex];
            entries[srcIndex] = 0;
            int tableIndex = HashUtils.smearedHash(key) & mask;
            int next = Checks.read(tableIndex, table);
            // The moved entry was the head of its bucket.
            if(next == size) {
                Checks.write(tableIndex, table, dstIndex + 1);
                return;
            }

            // Otherwise the walk finds the entry whose next bits point at the old position and
            // relinks it. The moved word kept its own next bits, so the rest of the chain stays
            // valid.
            while(true) {
                int entryIndex = next - 1;
                int entry = entries[entryIndex];
                int nextInChain = entry & mask;
                if(nextInChain == size) {
                    entries[entryIndex] = Checks.combine(entry, dstIndex + 1, mask);
                    return;
                }

                next = nextInChain;
            }
        }

        // When the removed entry was the last one, only its slot needs clearing.
        keys[dstIndex] = null;
        values[dstIndex] = null;
        entries[dstIndex] = 0;
    }

    public final boolean isUninitialized() {
        return this.table == null;
    }

    @Override
    public final Set entrySet() {
        return new MapKeyOrEntrySet(this, ((byte)0));
    }

    @Override
    public final boolean equals(Object other) {
        return MapUtils.mapEquals(this, other);
    }

    /**
     * Works only on compact storage, since callers check the backing map first. On a hit it reads
     * the value before moveLastEntry overwrites the slot, then decrements count and bumps the
     * modification bits.
     */
    public final Object removeEntry(Object key) {
        if(!this.isUninitialized()) {
            int mask = this.mask();
            Object table = this.table;
            Objects.requireNonNull(table);
            int index = Checks.findAndRemove(key, null, mask, table, this.getHashes(), this.getKeys(), null);
            if(index != -1) {
                Object value = this.getValues()[index];
                this.moveLastEntry(index, mask);
                --this.count;
                this.metadata += 0x20;
                return value;
            }
        }

        return NOT_FOUND;
    }

    public final int[] getHashes() {
        int[] hashes = this.hashes;
        Objects.requireNonNull(hashes);
        return hashes;
    }

    @Override
    public final Object get(Object key) {
        Map map = this.backingMap();
        if(map != null) {
            return map.get(key);
        }

        int index = this.indexOf(key);
        return index == -1 ? null : this.getValues()[index];
    }

    public final Object[] getKeys() {
        Object[] keys = this.keys;
        Objects.requireNonNull(keys);
        return keys;
    }

    @Override
    public final int hashCode() {
        return new MapKeyOrEntrySet(this, ((byte)0)).hashCode();
    }

    public final Object[] getValues() {
        Object[] values = this.values;
        Objects.requireNonNull(values);
        return values;
    }

    @Override
    public final boolean isEmpty() {
        return this.size() == 0;
    }

    /**
     * Rebuilds the bucket array at newCapacity and returns the new mask. Each entry's full hash is
     * rebuilt from its stored prefix OR'd with its old bucket index, because the low bits of the
     * word hold a link, not hash bits. Each entry is then pushed onto the front of its new chain.
     */
    public final int resizeTable(int oldMask, int newCapacity, int targetHash, int targetEntryIndex) {
        Object newTable = Checks.newTable(newCapacity);
        int newMask = newCapacity - 1;
        // The entry being inserted has no hashes word yet, so it is placed first as its bucket's
        // head. Old entries pushed in front of it then end at it, which matches the next of 0 that
        // put writes for it.
        if(targetEntryIndex != 0) {
            Checks.write(targetHash & newMask, newTable, targetEntryIndex + 1);
        }

        Object oldTable = this.table;
        Objects.requireNonNull(oldTable);
        int[] entries = this.getHashes();
        for(int oldTableIndex = 0; oldTableIndex <= oldMask; ++oldTableIndex) {
            int entry;
            for(int next = Checks.read(oldTableIndex, oldTable); next != 0; next = entry & oldMask) {
                int entryIndex = next - 1;
                entry = entries[entryIndex];
                int hash = ~oldMask & entry | oldTableIndex;
                int newTableIndex = hash & newMask;
                int newNext = Checks.read(newTableIndex, newTable);
                Checks.write(newTableIndex, newTable, next);
                entries[entryIndex] = Checks.combine(hash, newNext, newMask);
            }
        }

        this.table = newTable;
        // Stores log2 of the new capacity in the low five bits of metadata; 16 buckets give mask
        // 15 and 4 bits.
        int hashTableBits = 32 - Integer.numberOfLeadingZeros(newMask);
        this.metadata = Checks.combine(this.metadata, hashTableBits, 31);
        return newMask;
    }

    @Override
    public final Set keySet() {
        return new MapKeyOrEntrySet(this, ((byte)1));
    }

    @Override
    public final Object put(Object key, Object value) {
        // Lazy allocation: the bucket count is expectedSize + 1 rounded up to a power of two, at
        // least 4, and the arrays get exactly expectedSize slots. For example, expected size 5
        // gives minTableSize 6, which rounds up to 8 buckets, 3 bits and mask 7.
        if(this.isUninitialized()) {
            Preconditions3.checkState("Arrays already allocated", this.isUninitialized());
            int expectedSize = this.metadata;
            int minTableSize = Math.max(expectedSize + 1, 2);
            int tableSize = Integer.highestOneBit(minTableSize);
            if(minTableSize > (int)(1.0 * tableSize)) {
                tableSize <<= 1;
                // Doubling past 2^30 overflows to a non-positive int, so the size is capped at
                // 0x40000000.
                if(tableSize <= 0) {
                    tableSize = 0x40000000;
                }
            }

            int buckets = Math.max(4, tableSize);
            this.table = Checks.newTable(buckets);
            int hashTableBits = 32 - Integer.numberOfLeadingZeros(buckets - 1);
            this.metadata = Checks.combine(this.metadata, hashTableBits, 31);
            this.hashes = new int[expectedSize];
            this.keys = new Object[expectedSize];
            this.values = new Object[expectedSize];
        }

        Map back = this.backingMap();
        if(back != null) {
            return back.put(key, value);
        }

        int[] entries = this.getHashes();
        Object[] keys = this.getKeys();
        Object[] vals = this.getValues();
        int newEntryIndex = this.count;
        int newSize = newEntryIndex + 1;
        int hash = HashUtils.smearedHash(key);
        int mask = this.mask();
        int tableIndex = hash & mask;
        Object table = this.table;
        Objects.requireNonNull(table);
        int next = Checks.read(tableIndex, table);
        // Empty bucket: the new entry becomes its head, stored as newSize, the 1-based form of
        // newEntryIndex.
        if(next == 0) {
            // newSize must fit in the link bits under the mask, so once it exceeds mask the table
            // grows: four times while mask is below 32, else twice. With mask 3, the fourth entry
            // grows it to 16 buckets.
            if(newSize > mask) {
                // Table full, force resize
                mask = this.resizeTable(mask, (mask + 1) * (mask < 32 ? 4 : 2), hash, newEntryIndex);
            }
            else {
                Object currentTable = this.table;
                Objects.requireNonNull(currentTable);
                Checks.write(tableIndex, currentTable, newSize);
            }
        }
        else {
            int hashPrefixMask = ~mask;
            int hashPrefix = hash & hashPrefixMask;
            int bucketLength = 0;
            int entryIndex;
            int entry;
            // Walks the chain and replaces the value in place on a match; otherwise the walk ends
            // with entryIndex at the tail and bucketLength equal to the chain length.
            do {
                entryIndex = next - 1;
                entry = entries[entryIndex];
                if((entry & hashPrefixMask) == hashPrefix && Objects.equals(key, keys[entryIndex])) {
                    Object oldValue = vals[entryIndex];
                    vals[entryIndex] = value;
                    return oldValue;
                }

                next = entry & mask;
                ++bucketLength;
            }
            while(next != 0);

            // A chain already nine long triggers this. Copying in index order keeps insertion
            // order, and dropping the arrays makes backingMap() non-null from now on.
            if(bucketLength >= 9) {
                // Too many collisions in one bucket: switch to a LinkedHashMap backing store
                int capacity = this.mask() + 1;
                Map linkedMap = new LinkedHashMap<>(capacity, 1.0F);
                for(int index = this.isEmpty() ? -1 : 0; index >= 0; index = index + 1 < this.count ? index + 1 : -1) {
                    linkedMap.put(this.getKeys()[index], this.getValues()[index]);
                }

                this.table = linkedMap;
                this.hashes = null;
                this.keys = null;
                this.values = null;
                this.metadata += 0x20;
                return linkedMap.put(key, value);
            }

            if(newSize > mask) {
                mask = this.resizeTable(mask, (mask + 1) * (mask < 32 ? 4 : 2), hash, newEntryIndex);
            }
            else {
                // Appends the new entry after the tail by writing newSize into the tail's link
                // bits.
                entries[entryIndex] = Checks.combine(entry, newSize, mask);
            }
        }

        // The arrays grow by about half, forced odd and capped at 0x3FFFFFFF: length 0 becomes 1,
        // 3 becomes 5, 10 becomes 15.
        int entriesLength = this.getHashes().length;
        if(newSize > entriesLength) {
            int newCapacity = Math.min(0x3FFFFFFF, Math.max(1, entriesLength >>> 1) + entriesLength | 1);
            if(newCapacity != entriesLength) {
                this.hashes = Arrays.copyOf(this.getHashes(), newCapacity);
                this.keys = Arrays.copyOf(this.getKeys(), newCapacity);
                this.values = Arrays.copyOf(this.getValues(), newCapacity);
            }
        }

        // The new entry ends its chain with next 0; its prefix bits come from the full hash under
        // the current, possibly resized, mask.
        this.getHashes()[newEntryIndex] = Checks.combine(hash, 0, mask);
        this.getKeys()[newEntryIndex] = key;
        this.getValues()[newEntryIndex] = value;
        this.count = newSize;
        this.metadata += 0x20;
        return null;
    }

    @Override
    public final void putAll(Map map) {
        for(Map.Entry entry : (Set<Map.Entry>)map.entrySet()) {
            this.put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public final Object remove(Object key) {
        Map map = this.backingMap();
        if(map != null) {
            return map.remove(key);
        }

        Object value = this.removeEntry(key);
        return value == NOT_FOUND ? null : value;
    }

    @Override
    public final int size() {
        Map map = this.backingMap();
        return map == null ? this.count : map.size();
    }

    @Override
    public final String toString() {
        return MapUtils.mapToString(this);
    }

    @Override
    public final Collection values() {
        return new MapViewCollection(this, ((byte)1));
    }
}
