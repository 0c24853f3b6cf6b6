/*
 * Delivers events to a set of listener entries in strict FIFO order, even when a running event
 * triggers more events. Each queued DeferredTask holds a snapshot of the listener set taken at
 * queue time, so listeners added later miss it. When checkThread is set, queueing, flushing and
 * release must run on looperThread, while add synchronizes with release through releaseLock so no
 * entry joins afterwards. With an IterationListener, each flush also posts message 1 to the
 * handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayDeque;
import java.util.concurrent.CopyOnWriteArraySet;

public final class EventDispatcher {
    public final IterationListener iterationListener;
    public final CopyOnWriteArraySet listeners;
    public final Dispatcher3 dispatcher;
    public final Object releaseLock;
    public final ArrayDeque flushingEvents;
    public final ArrayDeque queuedEvents;
    public final Thread looperThread;
    public final boolean checkThread;
    public boolean released;

    public EventDispatcher(CopyOnWriteArraySet copyOnWriteArraySet, Looper looper, Thread thread, HandlerFactory handlerFactory, IterationListener listener, boolean z) {
        this.looperThread = thread;
        this.listeners = copyOnWriteArraySet;
        this.iterationListener = listener;
        this.releaseLock = new Object();
        this.flushingEvents = new ArrayDeque();
        this.queuedEvents = new ArrayDeque();
        if (looper == null || handlerFactory == null || listener == null) {
            this.dispatcher = null;
        } else {
            this.dispatcher = handlerFactory.createHandler(looper, new MessageRouter(this, (byte) 0));
        }
        this.checkThread = z;
    }

    /**
     * Empty listener set, no looper, handler or iteration listener, and thread checking on.
     */
    public EventDispatcher(Thread thread) {
        this(new CopyOnWriteArraySet(), null, thread, null, null, true);
    }

    public final void queueEvent(int i, ObjectCallback objectCallback) {
        if (this.checkThread) {
            Preconditions3.checkState(Thread.currentThread() == this.looperThread);
        }
        CopyOnWriteArraySet copyOnWriteArraySet = new CopyOnWriteArraySet(this.listeners);
        DeferredTask deferredTask = new DeferredTask(copyOnWriteArraySet, i, objectCallback, (byte) 3);
        this.queuedEvents.add(deferredTask);
    }

    public final void sendEvent(int i, ObjectCallback objectCallback) {
        queueEvent(i, objectCallback);
        flushEvents();
    }

    public final void flushEvents() {
        boolean isEmpty;
        if (this.checkThread) {
            Preconditions3.checkState(Thread.currentThread() == this.looperThread);
        }
        ArrayDeque arrayDeque = this.queuedEvents;
        if (!arrayDeque.isEmpty()) {
            if (this.iterationListener != null) {
                Dispatcher3 dispatcher3 = this.dispatcher;
                dispatcher3.getClass();
                Handler handler = dispatcher3.handler;
                // At most one message 1 is pending at a time; it is posted at the front so it is
                // handled before other queued messages.
                if (!handler.hasMessages(1)) {
                    PooledMessage pooledMessage = dispatcher3.obtainMessage(1);
                    Message message = pooledMessage.message;
                    message.getClass();
                    handler.sendMessageAtFrontOfQueue(message);
                    pooledMessage.recycle();
                }
            }
            // Only the outermost flush drains: if flushingEvents already holds events, this call
            // comes from inside a running event, so it appends and returns and the outer loop runs
            // the new events after the current ones.
            ArrayDeque arrayDeque2 = this.flushingEvents;
            if (arrayDeque2.isEmpty()) {
                isEmpty = true;
            } else {
                isEmpty = false;
            }
            arrayDeque2.addAll(arrayDeque);
            arrayDeque.clear();
            if (isEmpty) {
                while (true) {
                    ArrayDeque arrayDeque3 = this.flushingEvents;
                    // The running event stays at the head until it finishes, keeping
                    // flushingEvents non-empty so nested flushes append instead of draining.
                    if (!arrayDeque3.isEmpty()) {
                        ((Runnable) arrayDeque3.peekFirst()).run();
                        arrayDeque3.removeFirst();
                    } else {
                        return;
                    }
                }
            }
        }
    }

    /**
     * Setting released under releaseLock stops add from adding; every entry is then marked
     * released, entries with a pending iteration get onIterationFinished, and the set is emptied.
     */
    public final void release() {
        if (this.checkThread) {
            Preconditions3.checkState(Thread.currentThread() == this.looperThread);
        }
        synchronized (this.releaseLock) {
            this.released = true;
        }
        for (ListenerEntry entry : (CopyOnWriteArraySet<ListenerEntry>) this.listeners) {
            IterationListener listener = this.iterationListener;
            entry.released = true;
            if (listener != null && entry.pendingIteration) {
                entry.pendingIteration = false;
                listener.onIterationFinished(entry.listener, entry.flags.build());
            }
        }
        this.listeners.clear();
    }

    public final void add(Object obj) {
        obj.getClass();
        synchronized (this.releaseLock) {
            if (!this.released) {
                this.listeners.add(new ListenerEntry(obj));
            }
        }
    }
}
