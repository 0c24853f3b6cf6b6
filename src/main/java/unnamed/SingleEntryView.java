/*
 * Exposes the single key-value pair at the start of an ArrayBackedMap's entries array as a
 * one-element list.
 */
package unnamed;

import java.util.AbstractMap;

public final class SingleEntryView extends ImmutableList3 {
    public final ArrayBackedMap owner;

    public SingleEntryView(ArrayBackedMap arrayBackedMap) {
        super();
        this.owner = arrayBackedMap;
    }

    @Override
    public final Object get(int i) {
        // Only index 0 passes, so get reads slots 0 and 1 and wraps them in a new immutable entry.
        Checks.checkElementIndex(i, 1);
        Object[] objArr = (Object[]) this.owner.entries;
        // keys and values alternate in the backing array
        int i2 = i + i;
        Object key = objArr[i2];
        // getClass acts as a null check, so a null key or value throws NullPointerException.
        key.getClass();
        Object value = objArr[i2 + 1];
        value.getClass();
        return new AbstractMap.SimpleImmutableEntry<>(key, value);
    }

    @Override
    public final int size() {
        return 1;
    }
}
