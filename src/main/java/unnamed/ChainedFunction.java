/*
 * Turns a result into an ExecutableFuture, with the type byte choosing the branch. Type 0 starts a
 * new callable on an executor, and any other type returns the future a PendingCallback already
 * holds.
 */
package unnamed;

public final class ChainedFunction implements ResultFunction
{
	public final byte type;
	public final Object payload;

	public ChainedFunction(Object payload, byte type)
	{
		this.type = type;
		this.payload = payload;
	}

	@Override
	public final ExecutableFuture apply(final Object result)
	{
		Object holder;
		Object callback;
		TaskExecutor executor;
		switch (this.type)
		{
			case 0:
				holder = this.payload;
				// Type 0 needs a TaskHost payload and a TaskRequest result; the future is handed
				// to the executor and returned at once, before it completes.
				callback = new MultiTaskCallable((TaskHost) holder, (TaskRequest) result, (byte)5);
				executor = ((GmsConstants) ((TaskHost) holder).holder).getExecutor();
				FutureResult callable = new FutureResult((MultiTaskCallable) callback);
				executor.execute(callable);
				return callable;
			default:
				PendingCallback holder2 = (PendingCallback) this.payload;
				return ResultWrapper.wrap((ExecutableFuture) holder2.futureRef.get());
		}
	}
}
