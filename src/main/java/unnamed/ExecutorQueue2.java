package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * Pairs an executor with a lock object, a pending list and a scheduled flag, all public for
 * callers to use.
 */
public final class ExecutorQueue2 {
    public boolean scheduled;
    public final Executor executor;
    public final Object lock;
    public final ArrayList pending;

    public ExecutorQueue2(Executor dispatcher, Listener errorListener) {
        // Calling getClass() throws NullPointerException on a null dispatcher before any field is
        // set.
        dispatcher.getClass();
        this.executor = dispatcher;
        this.lock = new Object();
        this.pending = new ArrayList();
    }
}
