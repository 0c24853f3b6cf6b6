/*
 * Runs scheduled actions on a ScheduledExecutorService and registers each one as a ScheduledTask
 * in a TaskGroup, so that shutdown can dispose all of them. After shutdown, schedule returns the
 * no-op disposable. A rejected submission triggers shutdown, passes the error to AudioUtil.onError
 * and also returns the no-op disposable.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class ShutdownAwareScheduler extends DelegatingScheduler {
	public volatile boolean shutdown;
	public final ScheduledExecutorService executor;
	public final TaskGroup taskRegistry;

	public ShutdownAwareScheduler(ScheduledExecutorService executor) {
		this.executor = executor;
		this.taskRegistry = new TaskGroup((byte) 0);
	}

	@Override
	public final Disposable schedule(Runnable action, TimeUnit unit) {
		NoOpDisposable empty = NoOpDisposable.INSTANCE;
		if (this.shutdown) {
			return empty;
		} else {
			// The job gets a reference to the registry as well as being added to it.
			ScheduledTask job = new ScheduledTask(action, this.taskRegistry);
			this.taskRegistry.add(job);
			ExecutorService executor = this.executor;

			try {
				// The future is stored on the job, so disposing the job can reach the submitted
				// work.
				job.setFuture(executor.submit((Callable)job));
				return job;
			} catch (RejectedExecutionException execution) {
				// A rejection is treated as the executor being gone: later schedule calls then
				// return the no-op disposable without trying to submit.
				this.shutdown();
				AudioUtil.onError(execution);
				return empty;
			}
		}
	}

	@Override
	public final void shutdown() {
		// A call made after the flag is set does nothing.
		if (!this.shutdown) {
			this.shutdown = true;
			this.taskRegistry.disposeAll();
		}
	}
}
