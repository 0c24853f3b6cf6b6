/*
 * Tracks an optional absolute deadline on the System.nanoTime clock and, separately, a timeout
 * length in nanoseconds. throwIfReached is the check in this class, and it looks at the thread's
 * interrupt flag and the deadline, not at timeoutNanos. The setters return this so that calls can
 * be chained.
 */
package unnamed;

import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

public class Timeout
{
    public static final TimeoutBuilder NONE = new TimeoutBuilder();
    /**
     * deadlineNanoTime only counts while hasDeadline is true; clearDeadline just drops the flag
     * and leaves the old value in place.
     */
    public boolean hasDeadline;
    public long deadlineNanoTime;
    public long timeoutNanos;

    public Timeout clearDeadline()
    {
        this.hasDeadline = false;
        return this;
    }

    public Timeout clearTimeout()
    {
        this.timeoutNanos = 0L;
        return this;
    }

    public long getDeadlineNanoTime()
    {
        if (this.hasDeadline)
        {
            return this.deadlineNanoTime;
        }
        else
        {
            VideoListAdapter.failIllegalState("No deadline");
            return 0L;
        }
    }

    public Timeout setDeadline(long deadlineNanoTime)
    {
        this.hasDeadline = true;
        this.deadlineNanoTime = deadlineNanoTime;
        return this;
    }

    public boolean hasDeadlineSet()
    {
        return this.hasDeadline;
    }

    public void throwIfReached() throws InterruptedIOException
    {
        if (Thread.currentThread().isInterrupted()) {
            throw new InterruptedIOException("interrupted");
        }
        else if (this.hasDeadline && this.deadlineNanoTime - System.nanoTime() <= 0L) {
            throw new InterruptedIOException("deadline reached");
        } else {
            return;
        }
    }

    public Timeout setTimeout(long timeoutMillis)
    {
        TimeUnit unit = TimeUnit.MILLISECONDS;
        unit.getClass();

        if (timeoutMillis >= 0) {
            // For example, 1500 ms becomes 1,500,000,000 ns; TimeUnit saturates very large values
            // at Long.MAX_VALUE instead of overflowing, and 0 is accepted.
            this.timeoutNanos = unit.toNanos(timeoutMillis);
            return this;
        } else {
            Preconditions5.failArgument(MessageBuilder2.concat(timeoutMillis, "timeout < 0: "));
            return null;
        }
    }
}
