/*
 * Continuation that stores the resumed value, flags state and re-enters owner.invoke with itself.
 */
package unnamed;

public final class SuspendingContinuation extends ContinuationBase {

    public final CallInfo owner;
    public Object result;
    public int state;
    public CallInfo context;
    public ContinuationScope scope;

    public SuspendingContinuation(CallInfo owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object resume(Object resume) {
        result = resume;
        // OR with Integer.MIN_VALUE sets only the top bit, so state 1 becomes 0x80000001 and the
        // lower bits are kept.
        state = Integer.MIN_VALUE | state;
        return owner.invoke(this);
    }
}
