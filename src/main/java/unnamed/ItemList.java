/*
 * Wraps a list of items as a LIST-typed cached value, with optional raw bytes kept beside it;
 * value reads and iteration both work on a fresh copy of the list, so changes to the returned list
 * never reach items.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class ItemList extends CachedValue implements Iterable {
    public final ArrayList items;
    public byte[] data;

    public ItemList(ArrayList arrayList, byte[] bArr) {
        super(BaseType.LIST);
        this.items = arrayList;
        this.data = bArr;
    }

    /**
     * With this constructor, data stays null.
     */
    public ItemList(ArrayList arrayList) {
        super(BaseType.LIST);
        this.items = arrayList;
    }

    @Override
    public final Object getValue() {
        return new ArrayList(this.items);
    }

    @Override
    public final Iterator iterator() {
        return new ArrayList(this.items).iterator();
    }
}
