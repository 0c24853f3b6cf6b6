/*
 * Resumes a coroutine by recording the resumed value and calling the coroutine again with this
 * object as its continuation.
 */
package unnamed;

public final class SuspendLambdaContinuation extends ContinuationBase {
    public CoroutineContinuation owner;
    public Object result;
    public int label;
    public final CoroutineContinuation coroutine;

    public SuspendLambdaContinuation(CoroutineContinuation coroutineContinuation, Continuation continuation) {
        this.coroutine = coroutineContinuation;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and keeps its lower bits intact.
        this.label = this.label | Integer.MIN_VALUE;
        return this.coroutine.invoke(null, this);
    }
}
