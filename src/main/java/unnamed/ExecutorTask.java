/*
 * Pairs a Runnable with the Executor meant to run it; nothing is run here.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorTask {
    public final Executor executor;
    public final Runnable command;

    public ExecutorTask(Runnable runnable, Executor executor) {
        this.executor = executor;
        this.command = runnable;
    }
}
