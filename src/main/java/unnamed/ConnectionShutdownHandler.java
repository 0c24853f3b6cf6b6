/*
 * Processes connection-level control methods from the peer and reports whether each one was
 * consumed. While the connection is open, it reacts to close, blocked and unblocked notices. Once
 * the connection is no longer open, it answers repeated close requests and finishes the local
 * close on close-ok. All state it touches sits on the shared ConnectionConfig: the control
 * channel, the blocked-listener list, the exception handler, and the running and shutdownInitiated
 * flags.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.locks.ReentrantLock;

public final class ConnectionShutdownHandler extends AmqpChannel {
    public ConnectionShutdownHandler(ConnectionConfig connectionConfig, int i) {
        super(connectionConfig, i);
    }

    /**
     * Returns false for an unrecognized method on an open connection and for close-ok while an RPC
     * is pending. Every other path returns true, including unrecognized methods after the
     * connection is no longer open.
     */
    @Override
    public final boolean tryFinishCommand(FrameWriter2 frameWriter2) {
        ConnectionConfig connectionConfig = this.connection;
        AmqpMethod method = frameWriter2.frameBuffer.getMethod();
        boolean isOpen = this.connection.isOpen();
        boolean hasPendingRpc = false;
        if (isOpen) {
            if (method instanceof ConnectionClose) {
                // The received close method becomes the shutdown event and is applied before the
                // close-ok reply goes out. An IOException while replying is swallowed.
                Event4 shutdownEvent = connectionConfig.createShutdownEvent(frameWriter2.frameBuffer.getMethod(), false, null, connectionConfig.closeContext);
                connectionConfig.applyShutdown(shutdownEvent);
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    connectionConfig.controlChannel.transmit(new ConnectionCloseOk());
                } catch (IOException ignored) {
                }
                connectionConfig.shutdownInitiated = true;
                // The remaining shutdown work runs on a new thread from the config's thread
                // factory, named with the peer host and port, so this call does not wait for it.
                ExecuteTask executeTask = new ExecuteTask((byte) 1, connectionConfig, shutdownEvent, false);
                String str = "RabbitMQ connection shutdown monitor " + connectionConfig.getHostAddress() + ":" + connectionConfig.transport.socket.getPort();
                Thread newThread = connectionConfig.threadFactory.newThread(executeTask);
                newThread.setName(str);
                newThread.start();
            } else if (method instanceof ConnectionBlocked) {
                try {
                    Iterator it = connectionConfig.blockedListeners.iterator();
                    // Any registered entry fails: null with an NPE, others with a ClassCastException.
                    if (it.hasNext()) {
                        if (it.next() == null) {
                            throw null;
                        }
                        throw new ClassCastException();
                    }
                } catch (Throwable th) {
                    // Any Throwable from the listener pass goes to the connection's exception
                    // handler instead of escaping; an empty listener list does nothing.
                    connectionConfig.exceptionHandler.handle(connectionConfig, th);
                }
            } else if (method instanceof ConnectionUnblockedFrame) {
                try {
                    Iterator it2 = connectionConfig.blockedListeners.iterator();
                    if (it2.hasNext()) {
                        if (it2.next() == null) {
                            throw null;
                        }
                        throw new ClassCastException();
                    }
                } catch (Throwable th2) {
                    connectionConfig.exceptionHandler.handle(connectionConfig, th2);
                }
            } else {
                return false;
            }
        } else if (method instanceof ConnectionClose) {
            try {
                if (false) {
                    throw (IOException) null;
                }
                connectionConfig.controlChannel.transmit(new ConnectionCloseOk());
            } catch (IOException ignored) {
            }
        } else if (method instanceof ConnectionCloseOk) {
            // Close-ok clears running first, then checks the control channel's pending RPC under
            // that channel's own lock. The result is false while an RPC is outstanding.
            connectionConfig.running = false;
            AmqpChannel amqpChannel = connectionConfig.controlChannel;
            ReentrantLock reentrantLock = amqpChannel.lock;
            reentrantLock.lock();
            try {
                if (amqpChannel.pendingRpc != null) {
                    hasPendingRpc = true;
                }
                return !hasPendingRpc;
            } finally {
                reentrantLock.unlock();
            }
        }
        return true;
    }
}
