/*
 * A concurrent queue that doubles as an Executor. execute enqueues a task and unparks the thread
 * recorded in runner. runTasks, when it finds nothing queued, records the current thread and parks
 * until a task appears, then runs tasks until the queue is empty and logs any that throw. shutdown
 * sets runner to a marker and drains what remains on the calling thread. After that, execute takes
 * newly added tasks back out and may reject them.
 */
package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.locks.LockSupport;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class TaskQueue extends ConcurrentLinkedQueue implements Executor {
    public static final Object SHUTDOWN_MARKER = new Object();
    public static final Logger LOG = Logger.getLogger(TaskQueue.class.getName());
    /**
     * Holds the parked thread, null or SHUTDOWN_MARKER. It is volatile so execute sees the value
     * set by runTasks or shutdown.
     */
    public volatile Object runner;

    public final void runTasks() {
        Runnable task;
        if (Thread.interrupted()) {
            throw sneakyThrow(new InterruptedException());
        }
        task = (Runnable) (Object) poll();
        if (task == null) {
            // The thread is published before the polling loop, so a task added after the first
            // poll is either found by the loop or its execute call unparks this thread.
            runner = Thread.currentThread();
            try {
                while ((task = (Runnable) (Object) poll()) == null) {
                    // park can return without a task, so the loop polls again. An interrupt while
                    // waiting ends the wait with InterruptedException.
                    LockSupport.park(this);
                    if (!Thread.interrupted()) continue;
                    throw sneakyThrow(new InterruptedException());
                }
            }
            finally {
                // Clearing runner in finally means a later execute does not unpark a thread that
                // has stopped waiting, even when the wait ended by an exception.
                runner = null;
            }
        }
        do {
            try {
                task.run();
            }
            catch (Throwable t) {
                LOG.log(Level.WARNING, "Runnable threw exception", t);
            }
        } while ((task = (Runnable) (Object) poll()) != null);
    }

    @Override
    public void execute(Runnable runnable) {
        Object runner2;
        this.add(runnable);
        if ((runner2 = runner) != SHUTDOWN_MARKER) {
            // When no thread is waiting, runner is null and unpark does nothing, so the task
            // simply waits in the queue.
            LockSupport.unpark((Thread) runner2);
            return;
        }
        // The task is removed only if it is still queued. If the shutdown drain already took it,
        // it runs and nothing is thrown.
        if (this.remove(runnable) && ExecutorFlags.rejectOnShutdown) {
            throw new RejectedExecutionException();
        }
    }

    public final void shutdown() {
        Runnable task;
        runner = SHUTDOWN_MARKER;
        // Tasks queued before the marker was set still run here, on the thread calling shutdown,
        // and one that throws does not stop the rest.
        while ((task = (Runnable) (Object) this.poll()) != null) {
            try {
                task.run();
            }
            catch (Throwable t) {
                LOG.log(Level.WARNING, "Runnable threw exception", t);
            }
        }
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
