/*
 * Wraps a fixed Transformer as a scope's context, returns it unchanged and prints it as
 * CoroutineScope(coroutineContext=...).
 */
package unnamed;

public final class ContextHoldingScope implements CoroutineScopeOwner
{
	public final Transformer context;

	public ContextHoldingScope(final Transformer context)
	{
		this.context = context;
	}

	@Override
	public final Transformer getContext()
	{
		return this.context;
	}

	@Override
	public final String toString()
	{
		return "CoroutineScope(coroutineContext=" + this.context + ")";
	}
}
