/*
 * Adapts a SequenceSource to Java's Iterable, and each iterator() call creates a fresh
 * SequenceIterator over that same source.
 */
package unnamed;

import java.util.Iterator;

public final class ViewIterable implements Iterable, KotlinIterable {
    public final SequenceSource source;

    public ViewIterable(SequenceSource sequence) {
        this.source = sequence;
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        return new SequenceIterator(this.source);
    }
}
