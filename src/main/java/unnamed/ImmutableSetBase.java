/*
 * Builds immutable hash sets and supplies their shared equality, hashing and list view. Factories
 * funnel into fromElements, which sizes a power-of-two table with chooseTableSize, drops
 * duplicates by linear probing and returns an empty, single-element or hashed set. asList builds
 * its list from toArray once and caches it.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;

public abstract class ImmutableSetBase extends BaseImmutableCollection implements Set {
    public static final int ZERO;
    /**
     * Filled by the first asList call; it is transient, so serialization leaves it out.
     */
    public transient ImmutableList2 asListCache;

    static {
        ZERO = 0;
    }

    // Smallest power of two table that keeps the load factor under 0.7.
    public static int chooseTableSize(int setSize) {
        boolean z = true;
        // Sizes 0 and 1 are raised to 2, which yields a table of 4.
        int setSize2 = Math.max(setSize, 2);
        // 751619276 is 0.7 of 2^30 rounded down, so below it the doubling never has to pass 2^30.
        if (setSize2 < 751619276) {
            // For 5, highestOneBit(4) << 1 is 8 and 8 * 0.7 = 5.6 covers 5; for 6 the loop doubles
            // to 16.
            int tableSize = Integer.highestOneBit(setSize2 - 1) << 1;
            while (((double) tableSize) * 0.7d < ((double) setSize2)) {
                tableSize <<= 1;
            }
            return tableSize;
        }
        if (setSize2 >= 1073741824) {
            z = false;
        }
        Preconditions3.check("collection too large", z);
        return 1073741824;
    }

    // Linear probing drops duplicates and compacts the unique elements to the front of the array.
    public static ImmutableSetBase fromElements(Object[] elements, int n) {
        if (n == 0) {
            return HashedSet.EMPTY;
        }
        if (n != 1) {
            int tableSize = chooseTableSize(n);
            Object[] table = new Object[tableSize];
            // Because the table size is a power of two, the mask keeps every probe index inside
            // the table, including j++ past the end.
            int mask = tableSize - 1;
            int hash = ZERO;
            int uniques = ZERO;
            int i = ZERO;
            while (i < n) {
                Object o = elements[i];
                // A null element logs its index and makes the whole call throw a
                // NullPointerException.
                if (o == null) {
                    ErrorLog.log(TextFormat.concatInt(i, "at index "));
                    throw new NullPointerException("at index " + i);
                }
                int hashCode = o.hashCode();
                int j = HashSpreader.spread(hashCode);
                while (true) {
                    int index = j & mask;
                    Object value = table[index];
                    if (value == null) {
                        // Unique elements are compacted into the caller's array; since uniques
                        // never exceeds i, no unread slot is overwritten.
                        elements[uniques] = o;
                        table[index] = o;
                        hash += hashCode;
                        uniques++;
                        break;
                    } else if (value.equals(o)) {
                        break;
                    } else {
                        j++;
                    }
                }
                i++;
            }
            Arrays.fill(elements, uniques, n, (Object) null);
            if (uniques == 1) {
                Object entry = elements[ZERO];
                Objects.requireNonNull(entry);
                return new SingletonSet(entry);
            } else if (chooseTableSize(uniques) < tableSize / 2) {
                return fromElements(elements, uniques);
            } else {
                Object[] all = elements;
                // The array is trimmed only when it is under three quarters full: for length 8 the
                // limit is 4 + 2 = 6, so 5 uniques get a 5-slot copy.
                if (uniques < (all.length >> 1) + (all.length >> 2)) {
                    all = Arrays.copyOf(elements, uniques);
                }
                return new HashedSet(hash, mask, uniques, all, table);
            }
        } else {
            Object entry2 = elements[ZERO];
            Objects.requireNonNull(entry2);
            return new SingletonSet(entry2);
        }
    }

    public static ImmutableSetBase copyOf(Collection collection) {
        // An existing instance is reused unless it is a SortedSet or a partial view; those and all
        // other collections are rebuilt from toArray.
        if (!(collection instanceof ImmutableSetBase) || (collection instanceof SortedSet) || ((ImmutableSetBase) collection).isPartialView()) {
            Object[] contents = collection.toArray();
            return fromElements(contents, contents.length);
        }
        return (ImmutableSetBase) collection;
    }

    public static ImmutableSetBase of(Object element1, Object element2, Object element3, Object element4, Object element5, Object element6, Object... others) {
        // 2147483641 + 6 equals Integer.MAX_VALUE, so the array length cannot overflow.
        Preconditions3.check("the total number of elements must fit in an int", others.length <= 2147483641);
        Object[] array = new Object[(others.length + 6)];
        array[0] = element1;
        array[1] = element2;
        array[2] = element3;
        array[3] = element4;
        array[4] = element5;
        array[5] = element6;
        System.arraycopy(others, 0, array, 6, others.length);
        return fromElements(array, array.length);
    }

    @Override
    public ImmutableList2 asList() {
        ImmutableList2 result = this.asListCache;
        if (result != null) {
            return result;
        }
        ImmutableList2 createAsList = buildAsList();
        this.asListCache = createAsList;
        return createAsList;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // Between two HashedSets, a stored hashSum that differs from the other's hashCode returns
        // false without comparing elements.
        if ((object instanceof ImmutableSetBase) && (this instanceof HashedSet) && ((ImmutableSetBase) object) instanceof HashedSet) {
            HashedSet thisHashedSet = (HashedSet) this;
            if (thisHashedSet.hashSum != object.hashCode()) {
                return false;
            }
        }
        return SetAndFloatUtils.setEquals(this, object);
    }

    @Override
    public int hashCode() {
        return SetAndFloatUtils.setHashCode(this);
    }

    public ImmutableList2 buildAsList() {
        Object[] elements = toArray(BaseImmutableCollection.EMPTY_ARRAY);
        ArrayImmutableList emptyList = ImmutableList2.EMPTY;
        return ImmutableList2.createFrom(elements, elements.length);
    }
}
