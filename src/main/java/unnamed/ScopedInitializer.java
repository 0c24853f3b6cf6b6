/*
 * Wraps a GeneratedMessage3 by passing it to ProxyBase's constructor.
 */
package unnamed;

public final class ScopedInitializer extends ProxyBase
{
	public ScopedInitializer(GeneratedMessage3 generatedMessage)
	{
		super(generatedMessage);
	}
}
