/*
 * Holds a value handed back to a ResultProducer and passes itself back in to continue.
 */
package unnamed;

public final class PendingResult extends ContinuationBase {

    public final ResultProducer owner;
    public Object value;
    public int flags;

    public PendingResult(ResultProducer owner, ContinuationCallback completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object submit(Object value) {
        this.value = value;
        // Sets the sign bit of flags, so the flags read negative after the first submit.
        flags |= Integer.MIN_VALUE;
        // Returns whatever produce returns for this continuation.
        return owner.produce(null, this);
    }

}
