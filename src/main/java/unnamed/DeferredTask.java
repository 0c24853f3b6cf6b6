/*
 * Runs one deferred step chosen by the constructor used: it either completes a PendingCall or
 * drains a QueuedListener's queue of callbacks.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class DeferredTask extends BaseTask {
    /**
     * 0 means target is a PendingCall; 1 means it is a QueuedListener.
     */
    public final byte kind;
    public final Object target;

    public DeferredTask(PendingCall call, QueuedListener listener) {
        super(call.owner, (byte) 1);
        this.kind = (byte) 1;
        this.target = listener;
    }

    public DeferredTask(PendingCall call, ThreadBoundContext context) {
        super(context, (byte) 1);
        this.kind = (byte) 0;
        this.target = call;
    }

    @Override
    public final void execute() {
        switch (this.kind) {
            case 0:
                ((PendingCall) this.target).complete();
                return;
            default: {
                QueuedListener listener = (QueuedListener) this.target;
                List work = new ArrayList<>();

                // Runs queued callbacks until the queue stays empty, then marks the listener ready.
                while (true) {
                    List swap;
                    // A double-buffer swap under the listener lock takes the filled list and puts
                    // an empty one in its place. Callbacks then run outside the lock, and any
                    // added meanwhile land in the new list for the next round. The listener's
                    // pending list must be non-null on entry.
                    synchronized (listener) {
                        if (listener.pending.isEmpty()) {
                            listener.pending = null;
                            listener.ready = true;
                            return;
                        }
                        swap = listener.pending;
                        listener.pending = work;
                    }

                    for (Runnable item : (List<Runnable>) swap) {
                        item.run();
                    }

                    // Reusing the cleared list as the next spare avoids allocating a list per
                    // round.
                    swap.clear();
                    work = swap;
                }
            }
        }
    }
}
