/*
 * Base Runnable that records its creation time in wall-clock and elapsed-realtime terms. If the
 * dispatcher is already stopped, run skips execute and calls onComplete. If execute throws, the
 * error goes to the dispatcher with the reportErrors flag and onComplete follows. A normal return
 * from execute does not call onComplete.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Objects;

public abstract class TimedTask implements Runnable {
    public final AdOwner dispatcher;
    public final long createdAt;
    public final long startedElapsed;
    public final boolean reportErrors;

    public TimedTask(AdOwner dispatcher, boolean reportErrors) {
        this.dispatcher = (AdOwner) Objects.requireNonNull(dispatcher);
        createdAt = System.currentTimeMillis();
        startedElapsed = SystemClock.elapsedRealtime();
        this.reportErrors = reportErrors;
    }

    @Override
    public final void run() {
        if (dispatcher.stopped) {
            onComplete();
            return;
        }
        try {
            execute();
        } catch (Exception e) {
            dispatcher.reportError(e, false, reportErrors);
            onComplete();
        }
    }

    public abstract void execute();

    public void onComplete() {
    }
}
