/*
 * Final ThreadFactoryWrapper that only passes the given factory to its superclass.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class ForwardingThreadFactory extends ThreadFactoryWrapper {

	public ForwardingThreadFactory(ThreadFactory threadFactory) {
		super(threadFactory);
	}

}
