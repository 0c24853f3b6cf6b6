/*
 * Walks one source through a single index-and-limit pair: each constructor fixes sourceKind,
 * source and size once, and hasNext, next and remove switch on sourceKind to cast source back to
 * its type. For the three indexed kinds the limit is the source's count when the iterator is
 * built, so elements added later are not visited. For the Iterator kind the limit caps how many
 * elements are taken. Calling next when exhausted goes to MultiRoleHandler.throwNoSuchElement.
 */
package unnamed;

import java.util.Iterator;

// Iterator over one of four sources, chosen by sourceKind: 0 ByteString2, 1 IndexedSequence, 2 an Iterator bounded by size, 3 IndexedContainer.
public final class MultiSourceIterator
        implements Iterator {

    /**
     * Upper bound for index, fixed at construction and never updated.
     */
    public final int size;
    /**
     * Count of elements returned so far, which for indexed kinds is also the position read next.
     */
    public int index;

    public final byte sourceKind;
    public final Object source;

    @Override
    public boolean hasNext() {
        byte kind = sourceKind;
        boolean fallback = false;
        int limit = size;
        switch (kind) {
            case 0:
                return index < limit ? true : fallback;
            case 1:
                return index < limit ? true : fallback;
            case 2:
                // Kind 2 stops at whichever ends first; e.g. limit 3 over a five-element iterator
                // yields three elements.
                return index < limit && ((Iterator) source).hasNext() ? true : fallback;
            default:
                return index < limit ? true : fallback;
        }
    }

    @Override
    public Object next() {
        byte kind = sourceKind;
        int limit = size;
        Object value = null;
        Object src = source;
        switch (kind) {
            case 0:
            {
                int current = index;
                if (current < limit) {
                    // index advances before elementAt runs, so if elementAt throws, that position
                    // still counts as consumed.
                    index = current + 1;
                    value = ((ByteString2) src).elementAt(current);
                } else {
                    MultiRoleHandler.throwNoSuchElement();
                }
                return value;
            }
            case 1:
            {
                int current = index;
                if (current < limit) {
                    index = current + 1;
                    value = ((IndexedSequence) src).elementAt(current);
                } else {
                    MultiRoleHandler.throwNoSuchElement();
                }
                return value;
            }
            case 2:
                // Kind 2 has no position to read, so it reuses hasNext for both bounds and bumps
                // index only to enforce the limit.
                if (hasNext()) {
                    index++;
                    value = ((Iterator) src).next();
                } else {
                    MultiRoleHandler.throwNoSuchElement();
                }
                return value;
            default:
            {
                int current = index;
                if (current < limit) {
                    index = current + 1;
                    value = ((IndexedContainer) src).elementAt(current);
                } else {
                    MultiRoleHandler.throwNoSuchElement();
                }
                return value;
            }
        }
    }

    @Override
    public void remove() {
        switch (this.sourceKind) {
            case 0:
                throw new UnsupportedOperationException();
            case 1:
                throw new UnsupportedOperationException();
            case 2:
                ((Iterator) this.source).remove();
                return;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public MultiSourceIterator(IndexedContainer source)
    {
        this.sourceKind = 3;
        this.source = source;
        this.index = 0;
        this.size = source.count();

    }

    public MultiSourceIterator(ByteString2 source)
    {
        this.sourceKind = 0;
        this.source = source;
        this.index = 0;
        this.size = source.size();
    }

    public MultiSourceIterator(IndexedSequence source)
    {
        this.sourceKind = 1;
        this.source = source;
        this.index = 0;
        this.size = source.size();
    }

    /**
     * limit may exceed the wrapped iterator's length; hasNext then ends when that iterator does.
     */
    public MultiSourceIterator(int limit, Iterator source)
    {
        this.sourceKind = 2;
        this.size = limit;
        this.source = source;
        this.index = 0;

    }

}
