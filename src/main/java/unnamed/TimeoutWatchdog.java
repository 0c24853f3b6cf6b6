/*
 * A background thread that cancels a Cancellable2 if doneLatch is not counted down within
 * timeoutMillis, and records that in timedOut. The constructor starts the thread itself, after
 * every field is set. It holds the target only weakly, so a target that has been collected is
 * simply not cancelled.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class TimeoutWatchdog extends Thread {
    public final WeakReference<Cancellable2> listenerRef;
    public final long timeoutMillis;
    public final CountDownLatch doneLatch;
    public boolean timedOut;

    public TimeoutWatchdog(Cancellable2 cancellable, long millis) {
        this.listenerRef = new WeakReference<>(cancellable);
        this.timeoutMillis = millis;
        this.doneLatch = new CountDownLatch(1);
        this.timedOut = false;
        start();
    }

    @Override
    public final void run() {
        WeakReference<Cancellable2> cancellable = this.listenerRef;
        try {
            // await returns false only when the wait times out; an interrupt is handled the same
            // way and also cancels the target.
            if (!this.doneLatch.await(this.timeoutMillis, TimeUnit.MILLISECONDS)) {
                Cancellable2 listener = cancellable.get();
                if (listener != null) {
                    listener.cancel();
                    this.timedOut = true;
                }
            }
        } catch (InterruptedException unused) {
            Cancellable2 listener = cancellable.get();
            if (listener != null) {
                listener.cancel();
                this.timedOut = true;
            }
        }
    }
}
