/*
 * Lazy, read-only iterator over a sequence given by a seed function and a next function. The first
 * value comes from the seed, each later one from applying the next function to the previous value,
 * and a null value ends the sequence.
 */
package unnamed;

import java.util.Iterator;

public final class GeneratorIterator implements Iterator, KotlinIterable {
    public Object nextValue;
    public final SequenceSource source;
    /**
     * -2: seed not yet run; -1: last value handed out, next one still to compute; 0: ended; 1:
     * nextValue ready.
     */
    public int state;

    public GeneratorIterator(SequenceSource sequence) {
        source = sequence;
        state = -2;
    }

    public final void computeNext() {
        Object b;
        if (state == -2) {
            b = ((Action) this.source.seedFunction).invoke();
        } else {
            NextFunction op = (NextFunction) this.source.nextFunction;
            Object obj = this.nextValue;
            obj.getClass();
            b = op.apply(obj);
        }
        this.nextValue = b;
        this.state = b == null ? 0 : 1;
    }

    @Override
    public final boolean hasNext() {
        if (state < 0) {
            computeNext();
        }
        return state == 1;
    }

    @Override
    public final Object next() {
        if (state < 0) {
            computeNext();
        }
        if (state != 0) {
            Object obj = nextValue;
            obj.getClass();
            // Marking the value consumed makes the next call compute its successor from nextValue.
            state = -1;
            return obj;
        }
        MultiRoleHandler.throwNoSuchElement();
        return null;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
