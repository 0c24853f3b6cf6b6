/*
 * A window onto a parent list. Indexes are checked against this window's length and then shifted
 * by offset into the parent. The window shares the parent's backing array through getArray.
 */
package unnamed;

public final class ImmutableSubList extends ImmutableList3 {
    public final transient int offset;
    public final transient int length;
    public final ImmutableList3 parent;

    public ImmutableSubList(ImmutableList3 parent, int offset, int length) {
        this.parent = parent;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final int getEndOffset() {
        // Offsets are absolute in the shared array: parent start 2, offset 3 and length 4 give
        // start 5 and end 9.
        return this.parent.getStartOffset() + this.offset + this.length;
    }

    @Override
    public final int getStartOffset() {
        return this.parent.getStartOffset() + this.offset;
    }

    @Override
    public final Object[] getArray() {
        return this.parent.getArray();
    }

    @Override
    public final ImmutableList3 subList(int fromIndex, int toIndex) {
        Checks.checkPositionIndexes(fromIndex, toIndex, this.length);
        // Bounds are checked against this window, then shifted: fromIndex 1 and toIndex 3 with
        // offset 2 ask the parent for 3 to 5.
        return this.parent.subList(fromIndex + this.offset, toIndex + this.offset);
    }

    @Override
    public final Object get(int index) {
        Checks.checkElementIndex(index, this.length);
        return this.parent.get(index + this.offset);
    }

    @Override
    public final int size() {
        return this.length;
    }
}
