/*
 * Read-only ListIterator over an ImmutableBase list. The size is captured once at construction,
 * and a single cursor moves forward through next and backward through previous, reading each
 * element through get. add and set always throw UnsupportedOperationException.
 */
package unnamed;

import java.util.ListIterator;

public final class ArrayListIterator extends IteratorBase implements ListIterator {
    public final ImmutableBase list;
    public final int size;
    public int cursor;

    public ArrayListIterator(ImmutableBase list, int index) {
        super((byte) 3);
        int size = list.size();
        // Accepts a start index from 0 to size inclusive; starting at size puts the cursor past
        // the end, so only previous yields elements.
        IndexChecks.checkPositionIndex(index, size);
        this.size = size;
        this.cursor = index;
        this.list = list;
    }

    @Override
    public final void add(Object element) {
        throw new UnsupportedOperationException();
    }

    public final Object elementAt(int index) {
        return list.get(index);
    }

    @Override
    public final boolean hasNext() {
        return cursor < size;
    }

    @Override
    public final boolean hasPrevious() {
        return cursor > 0;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            // Post-increment reads at the cursor and then advances it; after three next calls from
            // 0, nextIndex returns 3.
            return elementAt(cursor++);
        }
        IterationErrors.throwNoSuchElement();
        return null;
    }

    @Override
    public final int nextIndex() {
        return cursor;
    }

    @Override
    public final Object previous() {
        if (hasPrevious()) {
            // Pre-decrement moves back first and then reads, so next and previous return the same
            // element when alternated.
            return elementAt(--cursor);
        }
        IterationErrors.throwNoSuchElement();
        return null;
    }

    @Override
    public final int previousIndex() {
        return cursor - 1;
    }

    @Override
    public final void set(Object element) {
        throw new UnsupportedOperationException();
    }
}
