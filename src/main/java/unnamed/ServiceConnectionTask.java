/*
 * Completes a service connection for a ServiceHolder in one of two modes chosen at construction.
 * Both modes clear the holder's connecting flag while holding the holder's lock. If the connector
 * is not already connected, they log the event, store the given connection as the remote service,
 * reset the timeout and flush queued work. The default mode then also shuts down and drops the
 * connector's executor.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

public final class ServiceConnectionTask implements Runnable {
    public final byte mode;
    public final ConnectionState connection;
    public final ServiceHolder owner;

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ServiceHolder handler = owner;
                // Locking the holder keeps the flag change and connection setup atomic against
                // other code synchronized on it. If the connector is already connected, the new
                // connection is ignored.
                synchronized (handler) {
                    handler.connecting = false;
                    ServiceConnector connector = handler.connector;
                    if (!connector.isConnected()) {
                        EventLogger logger = ((MeasurementHost) connector.host).logger;
                        MeasurementHost.checkInitialized(logger);
                        logger.verbose.log("Connected to service");
                        ConnectionState state = connection;
                        connector.checkThread();
                        connector.remoteService = state;
                        connector.resetTimeout();
                        // The remote service is set and the timeout reset before the queue is
                        // flushed, so the flush runs with the new connection in place.
                        connector.flushQueue();
                    }
                }
                break;
            default:
                ServiceHolder holder = owner;
                synchronized (holder) {
                    holder.connecting = false;
                    ServiceConnector connector = holder.connector;
                    if (!connector.isConnected()) {
                        EventLogger logger = ((MeasurementHost) connector.host).logger;
                        MeasurementHost.checkInitialized(logger);
                        logger.debug.log("Connected to remote service");
                        ConnectionState state = connection;
                        connector.checkThread();
                        connector.remoteService = state;
                        connector.resetTimeout();
                        connector.flushQueue();
                    }
                }

                // This runs after the lock is released. shutdownNow interrupts running tasks and
                // discards queued ones, and the field is cleared so later code sees no executor.
                ServiceConnector remoteConnector = owner.connector;
                ExecutorService executorService = remoteConnector.executor;
                if (executorService != null) {
                    executorService.shutdownNow();
                    remoteConnector.executor = null;
                }
                break;
        }
    }

    public ServiceConnectionTask(ServiceHolder serviceHolder, ConnectionState connectionState, byte mode) {
        this.mode = mode;
        connection = connectionState;
        owner = serviceHolder;
    }
}
