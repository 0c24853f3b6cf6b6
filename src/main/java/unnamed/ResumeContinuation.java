/*
 * Continuation that stores the resumed value and re-enters its parent state machine, passing
 * itself as the continuation.
 */
package unnamed;

public final class ResumeContinuation extends ContinuationBase {
    public final StateMachine parent;
    public StateMachine owner;
    public Object result;
    public Object input;
    public int label;

    public ResumeContinuation(StateMachine owner, Continuation completion) {
        super(completion);
        this.parent = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.input = value;
        // Sets the sign bit of label while keeping its lower bits, before handing control back to
        // parent.
        this.label |= Integer.MIN_VALUE;
        return parent.continueWith(null, this);
    }
}
