/*
 * Walks a delegate iterator of strings and wraps each element in a new CharWrapper; an element
 * that is not a String makes next throw ClassCastException.
 */
package unnamed;

import java.util.Iterator;

public final class WrappingIterator implements Iterator {
    public final Iterator delegate;

    public WrappingIterator(Iterator it) {
        this.delegate = it;
    }

    @Override
    public final boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override
    public final Object next() {
        return new CharWrapper((String) this.delegate.next());
    }
}
