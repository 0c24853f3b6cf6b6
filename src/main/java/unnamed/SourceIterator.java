/*
 * Iterates one of five source kinds behind a single class, switching on kind in every method. Kind
 * 0 is a ReadOnlyList, 1 an Object array, 2 an Iterator started at an offset and 3 an ArrayMap2.
 * Any other value means the children of a ViewGroup, the only kind that supports remove.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class SourceIterator implements Iterator, KotlinIterable {
    public final byte kind;

    public final Object source;

    /**
     * The next index to read, except for kind 2, where it counts the leading elements still to
     * skip.
     */
    public int position;

    @Override
    public final boolean hasNext() {
        if (this.kind == 0) {
            return position < ((ReadOnlyList) source).size();
        } else if (this.kind == 1) {
            return position < ((Object[]) source).length;
        } else if (this.kind == 2) {
            // Skip the leading elements before the start index.
            Iterator iterator = (Iterator) source;
            // Skipping is lazy. With startIndex 2 over a, b, c, the first call drops a and b,
            // leaves position 0 and reports true, so next returns c. On a shorter source, position
            // stays above zero and hasNext is false.
            while (position > 0 && iterator.hasNext()) {
                iterator.next();
                --position;
            }
            return iterator.hasNext();
        } else if (this.kind == 3) {
            return position < ((ArrayMap2) source).size();
        }
        return position < ((ViewGroup) source).getChildCount();
    }

    @Override
    public final Object next() {
        if (this.kind == 0) {
            if (hasNext()) {
                return ((ReadOnlyList) source).get(position++);
            } else {
                MultiRoleHandler.throwNoSuchElement();
                return null;
            }
        } else if (this.kind == 1) {
            try {
                return ((Object[]) source)[position++];
            } catch (ArrayIndexOutOfBoundsException e) {
                // Undoing the increment keeps position at the array length after a failed read.
                --position;
                throw new NoSuchElementException(e.getMessage());
            }
        } else if (this.kind == 2) {
            Iterator iterator = (Iterator) source;
            while (position > 0 && iterator.hasNext()) {
                iterator.next();
                --position;
            }
            return iterator.next();
        } else if (this.kind == 3) {
            return ((ArrayMap2) source).get(position++);
        }
        // getChildAt returns null past the last child, and that null becomes an
        // IndexOutOfBoundsException.
        View child = ((ViewGroup) source).getChildAt(position++);
        if (child == null) {
            throw new IndexOutOfBoundsException();
        }
        return child;
    }

    @Override
    public final void remove() {
        // Only the ViewGroup kind removes: it deletes the child last returned and steps position
        // back. For example, after next returned child 0 (position 1), removal leaves position 0,
        // so the former child 1 comes next.
        if (this.kind == 0) {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        } else if (this.kind == 1) {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        } else if (this.kind == 2) {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        } else if (this.kind == 3) {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
        ((ViewGroup) source).removeViewAt(--position);
    }

    public SourceIterator(Object[] array) {
        this.kind = 1;
        this.source = array;
    }

    /**
     * The caller picks kind here, and it must match the source's type or the casts in each method
     * fail.
     */
    public SourceIterator(Object configArray, byte kind) {
        this.kind = kind;
        this.source = configArray;
    }

    public SourceIterator(IndexedSource indexedSource) {
        this.kind = 2;
        this.source = indexedSource.items.iterator();
        this.position = indexedSource.startIndex;
    }
}
