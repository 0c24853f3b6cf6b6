/*
 * A scheduler backed by a single-thread scheduled executor created per instance, with threads from
 * a shared daemon factory. Both createWorker and scheduleDirect use that executor. A rejected
 * submission is reported and becomes an empty disposable instead of an exception.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicReference;

public final class SingleScheduler extends Scheduler {
    public static final NamedThreadFactory singleFactory;
    public static final ScheduledExecutorService timerExecutor;
    public final AtomicReference executorRef;

    static {
        timerExecutor = Executors.newScheduledThreadPool(0);
        SingleScheduler.timerExecutor.shutdown();
        // The thread priority comes from the system property rx2.single-priority, defaulting to 5
        // and clamped to 1..10. For example, 20 becomes 10 and 0 becomes 1.
        singleFactory = new NamedThreadFactory("RxSingleScheduler", Math.max(1, Math.min(10, Integer.getInteger("rx2.single-priority", 5))), true, (byte)1);
    }

    public SingleScheduler() {
        super();
        this.executorRef = new AtomicReference();
        final boolean enabled = SchedulerHooks.enabled;
        final ScheduledExecutorService scheduledThreadPool = Executors.newScheduledThreadPool(1, SingleScheduler.singleFactory);
        // The executor is recorded in SchedulerHooks.registry only when hooks are enabled and the
        // executor is a ScheduledThreadPoolExecutor.
        if (SchedulerHooks.enabled && scheduledThreadPool instanceof ScheduledThreadPoolExecutor) {
            final ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = (ScheduledThreadPoolExecutor) scheduledThreadPool;
            SchedulerHooks.registry.put(scheduledThreadPoolExecutor, scheduledThreadPool);
        }
        this.executorRef.lazySet(scheduledThreadPool);
    }

    @Override
    public final DelegatingScheduler createWorker() {
        return new ShutdownAwareScheduler((ScheduledExecutorService) this.executorRef.get());
    }

    @Override
    public final Disposable scheduleDirect(final Runnable runnable) {
        final DirectTask directTask = new DirectTask(runnable);
        try {
            // The future is attached to the task, which is then returned as the Disposable.
            directTask.setFuture(((ScheduledExecutorService) this.executorRef.get()).submit(directTask));
            return directTask;
        }
        catch (final RejectedExecutionException ex) {
            RxErrors.report(ex);
            return EmptyDisposable.INSTANCE;
        }
    }
}
