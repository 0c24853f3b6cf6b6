package unnamed;

import java.net.SocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A reference-counted ConnectionFactory. The count starts at one; each call to close() decrements
 * it, and the delegate is closed once the count reaches zero.
 */
public final class RefCountedConnector implements ConnectionFactory {
    /**
     * Forwards the call without checking the count.
     */
    @Override
    public final Connection newConnection(
            SocketAddress socketAddress, ConnectionOptions options, ConnectionLogger connectionLogger) {
        return this.delegate.newConnection(socketAddress, options, connectionLogger);
    }

    public final AtomicInteger refCount;
    public final TransportFactory delegate;

    public RefCountedConnector(TransportFactory transport) {
        this.refCount = new AtomicInteger(1);
        this.delegate = transport;
    }

    @Override
    public final void close() {
        // The decrement comes first, so a failing check leaves the count already negative. The
        // delegate closes only on the step from 1 to 0.
        int refCount = this.refCount.decrementAndGet();
        Preconditions3.checkArgument("Reference count has gone negative: %s", refCount, refCount >= 0);
        if (refCount == 0) {
            this.delegate.close();
        }
    }

}
