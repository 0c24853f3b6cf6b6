/*
 * Timeout whose setters ignore their arguments and return the same object, and whose check never
 * throws, so nothing ever times out.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class TimeoutBuilder extends Timeout {
    @Override
    public final Timeout setTimeout(long timeout) {
        TimeUnit.MILLISECONDS.getClass();
        return this;
    }

    @Override
    public final Timeout setDeadline(long deadline) {
        return this;
    }

    @Override
    public final void throwIfReached() {
    }
}
