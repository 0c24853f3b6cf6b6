/*
 * Continuation for a suspended collect call: on resume it stores the result, sets the sign bit of
 * label and calls flow.collect again with itself.
 */
package unnamed;

public final class SuspendingCall extends ContinuationBase {
    public int label;
    public final FlowWrapper flow;
    public Object result;
    public CoroutineContext context;

    public SuspendingCall(FlowWrapper wrapper, Continuation continuation) {
        super(continuation);
        flow = wrapper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks the call as a resumption, so collect can tell this continuation apart
        // from a fresh call.
        this.label |= Integer.MIN_VALUE;
        return flow.collect(null, this);
    }
}
