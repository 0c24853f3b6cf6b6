/*
 * A watchdog timeout. On each tick it fails the connection with CANCEL, then queues a ping unless
 * one is still unanswered.
 */
package unnamed;

import java.net.SocketTimeoutException;

public final class PingTimeoutTask extends WatchdogTimeout {
    public final void checkTimeout() throws SocketTimeoutException {
        if (isTimedOut()) {
            throw new SocketTimeoutException("timeout");
        }
    }

    @Override
    public final void onTick() {
        ConnectionHolder connStrategy = connection;
        connStrategy.fail(ErrorCodeEnum.CANCEL);

        Connection delegate = connStrategy.connection;
        synchronized (delegate) {
            // A ping that has been sent but not answered means one is still outstanding, so no
            // second ping is queued.
            if (delegate.pingsReceived < delegate.pingsSent) {
                return;
            }
            delegate.pingsSent++;
            // The counter and the deadline change under the connection's lock, while the submit
            // below runs outside it.
            delegate.pingDeadlineNanos = System.nanoTime() + 1_000_000_000; // 1 second
        }

        TaskOwner.submit(
                delegate.taskOwner,
                StringHelpers.concat(delegate.name, " ping", new StringBuilder()),
                new ConnectionRunnable(delegate, (byte) 3));
    }

    public final ConnectionHolder connection;

    public PingTimeoutTask(ConnectionHolder connection) {
        super();
        this.connection = connection;
    }
}
