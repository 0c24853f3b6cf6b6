package unnamed;

import java.io.Closeable;
import java.util.concurrent.Executor;

public abstract class ExecutorLifecycle extends Expression implements Closeable {

	// Forces initialization of the base class's key before this class is used.
	static {
		Expression.Key.getClass();
	}

	/**
	 * Each concrete subclass chooses the executor it returns here.
	 */
	public abstract Executor getExecutor();
}
