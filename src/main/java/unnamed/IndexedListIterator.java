/*
 * Walks an ImmutableList3 in both directions by index and refuses add and set. cursor is the index
 * next() will return, so previous() steps it back first and returns that element. The list size is
 * read once at construction and bounds both directions.
 */
package unnamed;

import java.util.ListIterator;

public final class IndexedListIterator extends ReadOnlyIterator implements ListIterator {

    public final int size;
    public int cursor;

    public final ImmutableList3 list;

    public IndexedListIterator(ImmutableList3 immutableList, int i) {
        super((byte) 1);
        int minimalX = immutableList.size();
        // A start index equal to the size is allowed and places the cursor after the last element,
        // where hasNext is false.
        if (i < 0 || i > minimalX) {
            CommandDispatcher2.failIndexOutOfBounds(Checks.indexMessage(i, minimalX, "index"));
            throw null;
        }
        this.size = minimalX;
        this.cursor = i;
        this.list = immutableList;
    }


    @Override
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    public final Object getElement(int i) {
        return this.list.get(i);
    }

    @Override
    public final boolean hasNext() {
        return this.cursor < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.cursor > 0;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            int i = this.cursor;
            this.cursor = i + 1;
            return getElement(i);
        }
        MultiRoleHandler.throwNoSuchElement();
        return null;
    }

    @Override
    public final int nextIndex() {
        return this.cursor;
    }

    @Override
    public final Object previous() {
        if (hasPrevious()) {
            int i = this.cursor - 1;
            this.cursor = i;
            return getElement(i);
        }
        MultiRoleHandler.throwNoSuchElement();
        return null;
    }

    @Override
    public final int previousIndex() {
        // At the start of the list this gives -1, as ListIterator expects.
        return this.cursor - 1;
    }

    @Override
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
