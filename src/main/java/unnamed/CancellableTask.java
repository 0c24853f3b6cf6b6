package unnamed;

import android.os.Handler;

/**
 * A {@link Releasable2} task that is also queued on a {@link Handler}. Releasing it removes it from the handler.
 */
public final class CancellableTask implements Runnable, Releasable2 {

    public final Handler handler;
    public final Runnable task;
    public volatile boolean cancelled;

    public CancellableTask(Handler handler, Runnable task) {
        this.handler = handler;
        this.task = task;
    }

    @Override
    public void release() {
        handler.removeCallbacks(this);
        cancelled = true;
    }

    @Override
    public boolean isReleased() {
        return cancelled;
    }

    @Override
    public void run() {
        try {
            task.run();
        } catch (Throwable t) {
            DeepEqualsBase.reportError(t);
        }
    }
}
