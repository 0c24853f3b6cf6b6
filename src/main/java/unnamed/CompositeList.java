/*
 * A read-only, random-access list over an array of ByteString3 items, with a parallel offsets
 * array stored beside it. Any argument that is not a ByteString3 gets false or -1 straight away;
 * every other argument goes to the typed overloads in ReadOnlyList.
 */
package unnamed;

import java.util.RandomAccess;

public final class CompositeList extends ReadOnlyList implements RandomAccess {

    public final ByteString3[] items;
    public final int[] offsets;

    public CompositeList(ByteString3[] items, int[] offsets) {
        super((byte) 0);
        this.items = items;
        this.offsets = offsets;
    }

    @Override
    public final int getSize() {
        // The size comes from items alone; offsets is not read here.
        return items.length;
    }

    @Override
    public final boolean contains(Object element) {
        return !(element instanceof ByteString3) ? false : super.contains((ByteString3) element);
    }

    @Override
    public final Object get(int index) {
        // An index out of range throws ArrayIndexOutOfBoundsException from the array access.
        return items[index];
    }

    @Override
    public final int indexOf(Object element) {
        return !(element instanceof ByteString3) ? -1 : super.indexOf((ByteString3) element);
    }

    @Override
    public final int lastIndexOf(Object element) {
        return !(element instanceof ByteString3) ? -1 : super.lastIndexOf((ByteString3) element);
    }
}
