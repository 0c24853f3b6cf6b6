/*
 * Passes load events into a SessionState. Errors go to the session queue's error reporting. A
 * successful subscribe stores the hub and builds a HubWorker from the queue's task queue and IO
 * handler, plus a provider chosen by SDK level. It then marks the queue as loaded and posts the
 * callbacks that were waiting to the main handler.
 */
package unnamed;

import android.os.Build;

import java.util.ArrayList;
import java.util.concurrent.locks.ReadWriteLock;

public final class SessionCallback extends LoadListener {
    public final SessionState session;

    public SessionCallback(final SessionState session) {
        this.session = session;
    }

    @Override
    public final void onError(final Throwable source) {
        this.session.queue.reportError(source);
    }

    @Override
    public final void onSubscribe(final ServiceHub broker) {
        final SessionState session = this.session;
        session.hub = broker;
        // On API level 34 and above the Api34 provider is used; older devices get the legacy
        // provider.
        session.worker = new HubWorker(session.hub, session.queue.taskQueue, session.queue.ioHandler, Build.VERSION.SDK_INT >=
34 ? Api34Provider.get() : LegacyProvider.get());
        final SessionQueue queue = session.queue;
        // Mark the queue as loaded and hand the waiting callbacks to the main thread.
        ArrayList list = new ArrayList<>();
        ((ReadWriteLock) queue.lock).writeLock().lock();
        // Setting loadState and draining pendingCallbacks happen together under the write lock, so
        // other holders of the lock never see one step without the other.
        try {
            queue.loadState = 1;
            list.addAll(queue.pendingCallbacks);
            queue.pendingCallbacks.clear();
        } finally {
            ((ReadWriteLock) queue.lock).writeLock().unlock();
        }
        // Posting happens after the lock is released and works on the copied list, so the main
        // thread never touches the shared pending list.
        queue.mainHandler.post(new CallbackDispatcher(list, queue.loadState, null));
    }
}
