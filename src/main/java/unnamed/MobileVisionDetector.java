/*
 * Base for detectors tied to a shared ModelTask. Construction increments the task's pin count and
 * schedules its load on the executor. close, which also runs on the lifecycle ON_DESTROY event,
 * clears the playback listener and queues a RunnableTask on the task's queue the first time it is
 * called.
 */
package unnamed;

import java.io.Closeable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class MobileVisionDetector implements Closeable, LifecycleBound {
	public static final RfcommSocketConnector LOG_TAG = new RfcommSocketConnector("MobileVisionBase", "");
	public final AtomicBoolean closed = new AtomicBoolean(false);
	public final ModelTask resources;
	public final TypedDispatcher lifecycle;
	public final Executor executor;

	public MobileVisionDetector(ModelTask resources, Executor executor) {
		this.resources = resources;
		this.lifecycle = new TypedDispatcher((byte) 12);
		this.executor = executor;
		// The count incremented here must still be positive when close runs, which its checkState
		// requires.
		resources.pinCount.incrementAndGet();
		resources.runWhenLoaded(executor, ModelLoadCallable.INSTANCE, (CallbackDispatcher4) this.lifecycle.target).addFailureListener(TaggedValueHandler.TYPE_FIVE);
	}

	@Override
	@OnLifecycle(LifecycleEvent.ON_DESTROY)
	public synchronized void close() {
		// getAndSet makes every close call after the first do nothing.
		if (!this.closed.getAndSet(true)) {
			this.lifecycle.clearPlaybackListener();
			ModelTask resource = this.resources;
			Executor executor = this.executor;
			StateChecks.checkState(resource.pinCount.get() > 0);
			// The completion source is created only to hand to the queued task; close does not
			// wait on it.
			TaskCompletionSourceWrapper source = new TaskCompletionSourceWrapper();
			RunnableTask task = new RunnableTask((byte) 4, resource, source, false);
			resource.taskQueue.enqueue(task, executor);
		}
	}
}
