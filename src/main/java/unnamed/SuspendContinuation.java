/*
 * Continuation for a suspending call in owner: invokeSuspend stores the resumed value, sets the
 * top bit of label to mark the resume, and re-enters owner.execute with itself.
 */
package unnamed;

public final class SuspendContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public final ContinuationOwner owner;
    public HandlerFuture delegateRef;

    public SuspendContinuation(ContinuationOwner owner, ContinuationBase contDelegate) {
        super(contDelegate);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(null, this);
    }
}
