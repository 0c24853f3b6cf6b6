/*
 * Supplier with two modes chosen by type: 0 unwraps the value of a GmsResult from the delegate,
 * and any other type schedules a timeout on the delegate's TaskExecutor.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ScheduledExecutorProvider implements ValueSupplier {
    public final byte type;
    public final ValueSupplier delegate;

    public ScheduledExecutorProvider(ValueSupplier delegate, byte type) {
        this.type = type;
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        byte type = this.type;
        ValueSupplier delegate = this.delegate;
        switch(type) {
            case 0: {
                Object defaultValue = GmsConstants.DEFAULT;
                return (ResolvedValue)((GmsResult)delegate.get()).value();
            }
            default: {
                TaskExecutor taskExecutor = (TaskExecutor)delegate.get();
                // Throws NullPointerException if the delegate supplied null.
                taskExecutor.getClass();
                TimeoutValue timeoutValue = TimeoutValue.INSTANCE;
                FutureResult futureResult = new FutureResult(timeoutValue);
                // After 10000 ms the scheduler runs the FutureResult built around
                // TimeoutValue.INSTANCE; the returned handle pairs it with its ScheduledFuture.
                ScheduledFuture scheduledFuture = taskExecutor.scheduler.schedule(futureResult, 10000L, TimeUnit.MILLISECONDS);
                return new ScheduledHandle(futureResult, scheduledFuture);
            }
        }
    }
}
