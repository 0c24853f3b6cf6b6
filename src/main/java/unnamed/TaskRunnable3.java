/*
 * Runs one of three actions for a PendingCall, chosen by a byte tag: 0 starts its delegate, 1
 * finishes it, and any other tag removes the call from its channel registry's pending set. If that
 * removal leaves the set empty, the registry is marked not in use. If shutdown was also requested,
 * the hub is moved to the shutdown state, and the transport is shut down when the hub's left set
 * is empty.
 */
package unnamed;

import java.util.Collection;
import java.util.HashSet;

public final class TaskRunnable3 implements Runnable {
    public final PendingCall _callTask;
    public final byte _dis;

    public TaskRunnable3(PendingCall pendingCall, byte b) {
        this._dis = b;
        this._callTask = pendingCall;
    }

    @Override
    public final void run() {
        switch (this._dis) {
            case 0:
                this._callTask.delegate.start();
                return;
            case 1:
                this._callTask.delegate.finish();
                return;
            default:
                PendingCall pendingCall = this._callTask;
                Collection collection = pendingCall.channel.registry.pendingCalls;
                // A null collection means the pending set was already released, so the task does
                // nothing.
                if (collection != null) {
                    collection.remove(pendingCall);
                    if (this._callTask.channel.registry.pendingCalls.isEmpty()) {
                        this._callTask.channel.registry.inUseTracker.setInUse(this._callTask.channel.registry.pendingCallsMarker, false);
                        // The set is dropped after the last call leaves, so a later removal task
                        // finds null and stops early.
                        this._callTask.channel.registry.pendingCalls = null;
                        if (this._callTask.channel.registry.shuttingDown.get()) {
                            ServiceHub serviceHub = this._callTask.channel.registry.serviceHub;
                            ConnectivityState connectivityState = ChannelRegistry.SHUTDOWN_STATE;
                            Object obj = serviceHub.head;
                            boolean isEmpty;
                            // Locking on the hub's head object lets only the first caller set the
                            // state; if a state is already set, the method returns without
                            // shutting down again.
                            synchronized (obj) {
                                if (((ConnectivityState) serviceHub.middle) != null) {
                                    return;
                                }
                                serviceHub.middle = connectivityState;
                                // isEmpty is read under the lock, but the shutdown call runs after
                                // the lock is released.
                                isEmpty = ((HashSet) serviceHub.left).isEmpty();
                            }
                            if (isEmpty) {
                                ((ChannelRegistry) serviceHub.extra).transport.shutdown(connectivityState);
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
