/*
 * Continuation state for a suspended StageContext.execute call. On resume it stores the result,
 * flags label and runs execute again with itself.
 */
package unnamed;

public final class ResumeContinuation2 extends ContinuationBase {
	public Object result;
	public int label;
	public StageContext owner;
	public Job4 scope;
	public final StageContext outer;
	public PendingSeekHandler sink;
	public SuspendFunction2 pending;

	public ResumeContinuation2(StageContext stageContext, ContinuationHandle continuation) {
		super(continuation);
		this.outer = stageContext;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		result = obj;
		// Sets the sign bit of label while keeping its low bits.
		label |= Integer.MIN_VALUE;
		StageContext.execute(outer, null, this);
		return CoroutineState.COROUTINE_SUSPENDED;
	}
}
