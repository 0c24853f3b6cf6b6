/*
 * A window onto a parent ImmutableList that copies nothing and shares the parent's backing array.
 * Offsets add up across levels. For example, with a parent offset of 2, a local offset of 3 and a
 * size of 4, getOffset gives 5 and getEndOffset gives 9. Index checks use this view's size before
 * delegating to the parent.
 */
package unnamed;

public final class ImmutableSubList2 extends ImmutableList {
    public final ImmutableList parent;
    public final transient int offset;
    public final transient int size;

    public ImmutableSubList2(final ImmutableList parent, final int offset, final int size) {
        super();
        this.parent = parent;
        this.offset = offset;
        this.size = size;
    }

    @Override
    public final int getEndOffset() {
        return this.parent.getOffset() + this.offset + this.size;
    }

    @Override
    public final int getOffset() {
        return this.parent.getOffset() + this.offset;
    }

    @Override
    public final Object[] getInternalArray() {
        return this.parent.getInternalArray();
    }

    @Override
    public final ImmutableList subList(final int n, final int n2) {
        Checks.checkFromToIndex(n, n2, this.size);
        // A nested slice is requested from the parent with shifted bounds, so views never stack
        // more than one level deep. For example, subList(1,3) here asks the parent for (4,6) when
        // the offset is 3.
        return this.parent.subList(n + this.offset, n2 + this.offset);
    }

    @Override
    public final Object get(final int n) {
        Checks.checkIndex(n, this.size);
        // An index is checked against this view's size, then shifted by the offset into the
        // parent.
        return this.parent.get(n + this.offset);
    }

    @Override
    public final int size() {
        return this.size;
    }
}
