/*
 * An expression-language context that stores the given receiver as its base object.
 */
package unnamed;

import javax.el.BeanELResolver;
import javax.el.ELContext;

public final class ExpressionContext extends ELContext
{
	public final Object base;

	public ExpressionContext(final Object receiver)
	{
		this.base = receiver;
		new ResolverFactory();
		new ResolverAdapter(this);
		new BeanELResolver(true);
	}
}
