/*
 * Holds one process-wide, lock-free queue that any thread may add to or drain.
 */
package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class PendingTaskQueue {

    public static final ConcurrentLinkedQueue pendingQueue = new ConcurrentLinkedQueue<>();
}
