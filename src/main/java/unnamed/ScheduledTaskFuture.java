/*
 * Future adapter that schedules its completion work on a TaskScheduler when constructed. Delay
 * queries, ordering and cancellation are forwarded to the ScheduledFuture that the scheduler
 * returns.
 */
package unnamed;

import java.util.concurrent.Delayed;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ScheduledTaskFuture extends AbstractFutureAdapter implements ScheduledFuture {

    public final ScheduledFuture delegate;

    public ScheduledTaskFuture(TaskScheduler workerThread) {
        this.delegate = workerThread
                .schedule(new CallbackDispatcher(this, (byte) 17));
    }

    @Override
    public long getDelay(TimeUnit unit) {
        return this.delegate.getDelay(unit);
    }

    @Override
    public void cancel() {
        // Interrupts the running work only when the stored value is a CancellationFlag with
        // mayInterrupt set; otherwise cancel(false) lets a started run finish.
        boolean flag = false;
        if (this.value instanceof CancellationFlag && ((CancellationFlag) this.value).mayInterrupt) {
            flag = true;
        }
        this.delegate.cancel(flag);}

    @Override
    public int compareTo(Object other) {
        return this.delegate.compareTo((Delayed) other);
    }
}
