/*
 * Future task that hands its work to a TaskRunner held in a volatile field and clears that field
 * once running ends or the future completes. run executes the runner if one is set.
 * pendingDescription reports the runner while it is set. afterDone handles the case where
 * completion came from a cancel that asked for interruption, and interrupts the thread recorded in
 * the runner.
 */
package unnamed;

import java.util.concurrent.Future;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.locks.LockSupport;

public final class AsyncFutureTask
        extends AbstractFutureTask
        implements RunnableFuture, Future {
    public volatile TaskRunner runner;

    @Override
    public void run() {
        // The volatile field is read once into a local, so a concurrent clear by afterDone cannot
        // null it between the check and the call.
        TaskRunner task = this.runner;
        if (task != null) {
            task.run();
        }
        this.runner = null;
    }

    @Override
    public String pendingDescription() {
        TaskRunner task = this.runner;
        if (task != null) {
            return PrinterUtils.concat3("task=[", task.toString(), "]");
        }
        return super.pendingDescription();
    }

    @Override
    public void afterDone() {
        TaskRunner task;
        Object s = this.state;
        if ((s instanceof CancelState) && ((CancelState) s).interrupt && (task = this.runner) != null) {
            DoneSentinel INTERRUPTING = TaskRunner.INTERRUPTING;
            DoneSentinel INTERRUPTED = TaskRunner.INTERRUPTED;
            Runnable o = (Runnable) task.get();
            // Only interrupt while the task's own thread is still running it
            if (o instanceof Thread) {
                // A waiter owned by the cancelling thread replaces the recorded thread. The
                // compareAndSet succeeds only if the runner's slot still holds the same thread
                // object read above.
                WaiterNode waiter = new WaiterNode(task);
                WaiterNode.setThread(waiter, Thread.currentThread());
                if (task.compareAndSet(o, waiter)) {
                    Thread t;
                    try {
                        t = (Thread) o;
                        t.interrupt();
                    } finally {
                        // This runs in finally so INTERRUPTED is published even if interrupt
                        // throws. If the previous value was INTERRUPTING, the interrupted thread
                        // is unparked.
                        if (((Runnable) task.getAndSet(INTERRUPTED)) == INTERRUPTING) {
                            LockSupport.unpark((Thread) o);
                        }
                    }
                }
            }
        }
        this.runner = null;
    }
}
