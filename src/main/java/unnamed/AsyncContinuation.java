/*
 * When resumed, this continuation stores the outcome in result, sets the sign bit of bits, and
 * calls owner.consume again with null arguments and itself, so the owner works from the saved
 * state.
 */
package unnamed;

import java.io.Serializable;
import java.util.Iterator;

public final class AsyncContinuation extends ContinuationBase {
    public int bits;
    public Object result;
    public Iterator iterator;
    public Serializable value;
    public final SuccessConsumer owner;

    public AsyncContinuation(SuccessConsumer s, ContinuationBase f) {
        super(f);
        this.owner = s;
    }

    @Override
    public final Object resumeWith(Object outcome) {
        this.result = outcome;
        this.bits |= -2147483648;
        return this.owner.consume(null, null, this);
    }
}
