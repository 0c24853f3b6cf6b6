/*
 * Wraps a list iterator so that elements passed to transform, including those read by previous, go
 * through the owning list's mapping function, while indexes come straight from the inner iterator.
 * add and set always throw UnsupportedOperationException, so this iterator cannot change the list.
 */
package unnamed;

import java.util.AbstractList;
import java.util.ListIterator;

public final class MappingListIterator extends MappingIteratorBase implements ListIterator {
    /**
     * 0 means source is a ListMapper and any other value means ListMapperAlt; a mismatch throws
     * ClassCastException on the first transform.
     */
    public final byte mode;
    public final AbstractList source;

    public MappingListIterator(AbstractList source, ListIterator inner, byte mode) {
        super(inner);
        this.mode = mode;
        this.source = source;
    }

    // Maps an element through the function of the owning list
    @Override
    public final Object transform(Object value) {
        return mode == 0 ? ((ListMapper) source).function.apply(value) : ((ListMapperAlt) source).function.apply(value);
    }

    @Override public final void add(Object o)    { throw new UnsupportedOperationException(); }
    @Override public final boolean hasPrevious() { return ((ListIterator) backingIterator).hasPrevious(); }
    @Override public final int nextIndex()       { return ((ListIterator) backingIterator).nextIndex(); }
    @Override public final Object previous()     { return transform(((ListIterator) backingIterator).previous()); }
    @Override public final int previousIndex()   { return ((ListIterator) backingIterator).previousIndex(); }
    @Override public final void set(Object o)    { throw new UnsupportedOperationException(); }
}
