/*
 * Keeps subscribers as maps from handler to executor, grouped by event class, with additions
 * guarded by the bus's own lock. subscribe files every handler under Cam16Matrices.class.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class EventBus2 implements TaskSource, EventPublisher {
    public final Executor executor;
    public final HashMap subscribers = new HashMap();
    public ArrayDeque queue = new ArrayDeque();

    public EventBus2(Executor executor) {
        this.executor = executor;
    }

    public final void subscribe(Executor executor, EventHandler eventHandler) {
        synchronized (this) {
            Objects.requireNonNull(executor);
            // The inner concurrent map is created on first use; subscribing the same handler again
            // replaces its executor.
            if (!this.subscribers.containsKey(Cam16Matrices.class)) {
                this.subscribers.put(Cam16Matrices.class, new ConcurrentHashMap());
            }
            ((ConcurrentHashMap) this.subscribers.get(Cam16Matrices.class)).put(eventHandler, executor);
        }
    }
}
