/*
 * Wraps another ItemSource together with a reversal flag and a transform. Each iterator() call
 * returns a new TransformingIterator built from these three fields.
 */
package unnamed;

import java.util.Iterator;

public final class TransformedIterable implements ItemSource {
    public final ItemSource source;
    public final boolean reversed;
    public final CoroutineScope transform;

    public TransformedIterable(ItemSource sequence, boolean reversed, CoroutineScope transformer) {
        this.source = sequence;
        this.reversed = reversed;
        this.transform = transformer;
    }

    @Override
    public final Iterator iterator() {
        return new TransformingIterator(this);
    }
}
