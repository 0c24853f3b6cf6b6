package unnamed;

/**
 * Continuation for Dispatcher2.invoke: each resume stores the result in value and calls invoke
 * again with itself.
 */
public final class DispatchContinuation extends ContinuationBase {
    public final Dispatcher2 owner;
    public Object value;
    public int flags;

    public DispatchContinuation(Dispatcher2 owner, mo0 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object result) {
        // store the result, flag the resume and re-enter the owner's suspend call
        this.value = result;
        // The other bits of flags are kept; only the sign bit is set.
        this.flags |= Integer.MIN_VALUE;
        return owner.invoke(null, this);
    }
}
