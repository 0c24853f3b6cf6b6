/*
 * Wraps a Runnable so that running it records the worker thread, reports any failure before
 * rethrowing it, and releases the associated TaskExecutor when the task ends. release handles a
 * call from the running thread differently: for an ExecutorWrapper it only shuts down its
 * ExecutorService, and only once. Any other call goes to the executor's own release.
 */
package unnamed;

public final class CancellableRunnable implements Releasable2, Runnable {
    public final Runnable task;
    public final TaskExecutor executor;
    public Thread worker;

    public CancellableRunnable(Runnable task, TaskExecutor executor) {
        this.task = task;
        this.executor = executor;
    }

    @Override
    public final void release() {
        // called from the running task itself: shut down the wrapped executor directly
        if (worker == Thread.currentThread()) {
            TaskExecutor executor = this.executor;
            if (executor instanceof ExecutorWrapper) {
                ExecutorWrapper wrapper = (ExecutorWrapper) executor;
                // The shutdownRequested flag keeps repeated in-task releases from calling shutdown
                // again.
                if (!wrapper.shutdownRequested) {
                    wrapper.shutdownRequested = true;
                    wrapper.executorService.shutdown();
                }
                return;
            }
        }
        executor.release();
    }

    @Override
    public final boolean isReleased() {
        return executor.isReleased();
    }

    @Override
    public final void run() {
        // Recorded before the task runs, so a release made inside the task, or the one in finally,
        // is recognised as coming from the worker.
        worker = Thread.currentThread();
        try {
            task.run();
        } catch (Throwable e) {
            DeepEqualsBase.reportFailure(e);
            throw e;
        } finally {
            release();
            // Cleared only after release, so the finally-block release still takes the
            // worker-thread path.
            worker = null;
        }
    }
}
