/*
 * A continuation frame for CoroutineOwner.resume. invokeSuspend stores the incoming outcome and
 * sets the sign bit of labelBits while keeping the lower bits. It then calls resume again with
 * null for its first two arguments and this frame as the third.
 */
package unnamed;

import java.io.Serializable;

public final class CoroutineContinuation2 extends ContinuationBase {
    public final CoroutineOwner owner;
    public Object parentResult;
    public Object resultValue;
    public Serializable serializedState;
    public int labelBits;
    public boolean completed;

    public CoroutineContinuation2(CoroutineOwner coroutineOwner, ContinuationBase continuation) {
        super(continuation);
        this.owner = coroutineOwner;
    }

    @Override // unnamed.ContinuationBase
    public final Object invokeSuspend(Object outcome) {
        this.resultValue = outcome;
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.resume(null, null, this);
    }
}
