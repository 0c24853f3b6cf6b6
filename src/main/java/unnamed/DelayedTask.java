/*
 * Runs a subclass's execute work after a delay through a main-thread handler, using scheduledAt to
 * track whether a post is outstanding. All instances share one lazily created MainHandler on the
 * owner context's main looper. schedule always cancels the earlier post first, so each task has at
 * most one post queued through these methods.
 */
package unnamed;

import android.os.Handler;

public abstract class DelayedTask {
    public static volatile MainHandler mainHandler;
    public final DelayedRunnable runnable;
    public final AppServices owner;
    public volatile long scheduledAt;

    public abstract void execute();

    public final void schedule(long time) {
        cancel();

        // A negative delay only cancels. A post the handler refuses is logged as a warning.
        if (time >= 0L) {
            AppServices appServices = owner;
            appServices.getDispatcher().getClass();
            scheduledAt = System.currentTimeMillis();
            if (!getHandler().postDelayed(runnable, time))
                appServices.getProvider().logger.warn("Failed to schedule delayed post. time", time);
        }
    }

    public final boolean isPending() {
        return scheduledAt != 0;
    }

    public final void cancel() {
        scheduledAt = 0L;
        getHandler().removeCallbacks(runnable);
    }

    public final Handler getHandler() {
        if (mainHandler != null)
            return mainHandler;

        // Double-checked locking on the volatile field makes only one handler get created, even
        // when several threads reach this point first.
        synchronized (DelayedTask.class) {
            if (mainHandler == null)
                mainHandler = new MainHandler(owner.getContext().getMainLooper(), (byte) 0x03);

            return mainHandler;
        }
    }

    public DelayedTask(AppServices appServices) {
        Checks.checkNotNull(appServices);
        owner = appServices;
        runnable = new DelayedRunnable(this, appServices, (byte) 0x13);
    }
}
