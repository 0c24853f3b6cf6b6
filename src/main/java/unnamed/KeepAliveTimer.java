/*
 * Runs a KeepAliveTick at a fixed rate of half the requested number of seconds, on a single-thread
 * scheduled executor that is created on first use and then reused. Each schedule call cancels the
 * previous task before starting a new one. stop cancels the task, shuts the executor down and
 * turns every later schedule call into a no-op. All of this state is guarded by lock.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public final class KeepAliveTimer {
    public final ClockState callback;
    public final boolean keepExecutor;
    /**
     * Volatile, so a write from updateLastActivity is seen by any thread that reads it, the tick
     * thread included.
     */
    public volatile long lastActivityNanos;
    public final Object lock = new Object();
    public ScheduledExecutorService executor;
    public final ThreadFactory threadFactory;
    public ScheduledFuture scheduledTask;
    public boolean stopped = false;

    public KeepAliveTimer(ClockState clockState, ThreadFactory threadFactory) {
        this.callback = clockState;
        // Always true here, so stop shuts down the executor it created.
        this.keepExecutor = true;
        this.executor = null;
        this.threadFactory = threadFactory;
    }

    public final void schedule(int i) {
        synchronized (this.lock) {
            if (this.stopped) {
                return;
            }
            Future scheduledFuture = this.scheduledTask;
            if (scheduledFuture != null) {
                // Passing true interrupts a tick that is currently running.
                scheduledFuture.cancel(true);
                this.scheduledTask = null;
            }
            // Zero or a negative value just leaves the timer idle after cancelling the old task.
            if (i > 0) {
                // For example, 30 seconds gives a 15-second period, and the first run also comes
                // after 15 seconds.
                long nanos = TimeUnit.SECONDS.toNanos((long) i) / 2;
                ScheduledExecutorService scheduledExecutorService;
                // Re-entering the same lock is allowed because Java monitors are reentrant.
                synchronized (this.lock) {
                    scheduledExecutorService = this.executor;
                    if (scheduledExecutorService == null) {
                        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor(this.threadFactory);
                        this.executor = scheduledExecutorService;
                    }
                }
                this.scheduledTask = scheduledExecutorService.scheduleAtFixedRate(new KeepAliveTick(this, nanos, (byte) 0), nanos, nanos, TimeUnit.NANOSECONDS);
            }
        }
    }

    public final void stop() {
        ExecutorService executorService;
        synchronized (this.lock) {
            Future scheduledFuture = this.scheduledTask;
            if (scheduledFuture != null) {
                scheduledFuture.cancel(true);
                this.scheduledTask = null;
            }
            if (this.keepExecutor) {
                executorService = this.executor;
            } else {
                executorService = null;
            }
            this.executor = null;
            // stopped is never reset, so the timer cannot be restarted.
            this.stopped = true;
        }
        if (executorService != null) {
            // Shutdown happens after the lock is released.
            executorService.shutdown();
        }
    }

    public final void updateLastActivity() {
        this.lastActivityNanos = System.nanoTime();
    }
}
