/*
 * Linked-list node pairing a runnable with its executor; EMPTY holds neither.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class LazyTask {

    public static final LazyTask EMPTY = new LazyTask();

    public final Runnable task;
    public final Executor executor;
    public LazyTask next;

    public LazyTask() {
        task = null;
        executor = null;
    }

    public LazyTask(Runnable task) {
        this.task = task;
        // Nodes built with a task always run on MainThreadExecutor.
        this.executor = MainThreadExecutor.INSTANCE;
    }
}
