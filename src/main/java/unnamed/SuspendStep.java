/*
 * Continuation for HandlerState.runStep. invokeSuspend stores the resumed value, flags the label
 * and runs the step again. The suspension marker is returned as it is, and any other result is
 * wrapped in a ResultBox.
 */
package unnamed;

public final class SuspendStep extends ContinuationBase {
    public int label;
    public Object result;
    public final HandlerState owner;

    public SuspendStep(HandlerState owner, ContinuationBase continuation) {
        this.owner = owner;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Sign bit marks this continuation as being resumed.
        this.label |= 0x80000000;
        object = HandlerState.runStep(this.owner, this);
        return object == SuspendMarker.COROUTINE_SUSPENDED ? object : new ResultBox(object);
    }
}
