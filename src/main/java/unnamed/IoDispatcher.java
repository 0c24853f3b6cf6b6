/*
 * Singleton dispatcher that shows itself as "Dispatchers.IO" and hands runnables to the shared
 * scheduler in SchedulerHolder. dispatch and dispatchYield pass the same second flag and differ
 * only in the third: false for dispatch, true for yield.
 */
package unnamed;

public final class IoDispatcher extends Expression {
    public static final IoDispatcher INSTANCE = new IoDispatcher();

    @Override
    public final void dispatchYield(Transformer transformer, Runnable runnable) {
        DefaultExecutor defaultExecutor = SchedulerHolder.INSTANCE;
        defaultExecutor.scheduler.submit(runnable, true, true);
    }

    @Override
    public final Expression limitedParallelism(int parallelism) {
        LimitChecks.checkParallelism(parallelism);
        // A request at or above PoolLimits.maxPoolSize gives no narrower limit, so this instance
        // is returned. Smaller values go to the base class.
        return parallelism >= PoolLimits.maxPoolSize ? this : super.limitedParallelism(parallelism);
    }

    @Override
    public final String toString() {
        return "Dispatchers.IO";
    }

    @Override
    public final void dispatch(Transformer transformer, Runnable runnable) {
        DefaultExecutor defaultExecutor = SchedulerHolder.INSTANCE;
        defaultExecutor.scheduler.submit(runnable, true, false);
    }
}
