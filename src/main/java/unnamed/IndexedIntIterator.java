/*
 * Iterates an ArrayMap2's ints by position from index 0, rereading its size on every hasNext call.
 */
package unnamed;

public final class IndexedIntIterator extends IntIteratorBase {

    public final ArrayMap2 source;

    public int index;

    public IndexedIntIterator(ArrayMap2 source) { this.source = source; }

    @Override public final boolean hasNext() { return index < source.size(); }

    @Override public final int nextInt() { return source.get(index++); }

}
