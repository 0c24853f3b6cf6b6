/*
 * A view onto a slice of a parent Encoder2 list, described by an offset and a length relative to
 * the parent. Index access, the bounds of the backing array and sub-slicing all shift positions by
 * the offset and delegate to the parent. The slice therefore reads from the parent's internal
 * array.
 */
package unnamed;

import java.util.Iterator;
import java.util.ListIterator;

public final class SubImmutableList extends Encoder2 {
    public final Encoder2 parentList;
    public final transient int length;
    public final transient int offset;

    @Override
    public final Object[] internalArray() {
        return this.parentList.internalArray();
    }

    @Override
    public final int internalArrayEnd() {
        // For example, a parent starting at 4 with offset 2 and length 3 gives array positions 6
        // to 9, covering three slots.
        return this.parentList.internalArrayStart() + this.offset + this.length;
    }

    @Override
    public final int internalArrayStart() {
        return this.parentList.internalArrayStart() + this.offset;
    }

    public SubImmutableList(Encoder2 parentList, int offset, int length) {
        this.parentList = parentList;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final Object get(int index) {
        // The index is checked against length, not the parent's size, so indices past the slice
        // end are rejected even when the parent has them.
        Assertions.checkIndex(index, this.length);
        return this.parentList.get(index + this.offset);
    }

    @Override
    public final Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final Encoder2 subList(int fromIndex, int toIndex) {
        // Validates against this slice, then shifts both ends by the offset. With offset 5,
        // subList(1, 2) becomes parent.subList(6, 7).
        Assertions.checkRange(fromIndex, toIndex, this.length);
        Encoder2 immutableList = this.parentList;
        int start = this.offset;
        return immutableList.subList(fromIndex + start, toIndex + start);
    }
}
