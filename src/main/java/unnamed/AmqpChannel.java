/*
 * Runs request and reply exchanges over one numbered channel of a connection, with at most one
 * outstanding RPC at a time. A call to rpc or call goes through registerRpc and enqueueRpc. These
 * wait under the shared lock for the pendingRpc slot to free, fill it, and send the method through
 * transmitCommand. Incoming frames reach handleFrame, which builds them into currentCommand. A
 * finished command may be claimed by a subclass through tryFinishCommand; otherwise it completes
 * the pending RPC. Timeouts, replies and shutdown all empty the slot through takePendingRpc, whose
 * signalAll wakes threads blocked on the condition.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Subclasses supply tryFinishCommand and may override cleanupTimedOutRpc. The open or closed
 * state, stateMonitor and shutdownReason used here are inherited.
 */
public abstract class AmqpChannel extends ExecutionTarget {
    public static final Logger3 LOG = Loggers.get(AmqpChannel.class);
    public final ConnectionConfig connection;
    public final int channelNumber;
    public final int continuationTimeout;
    public final FrameHandler frameHandler;
    public final int maxFrameSize;
    /**
     * Guards pendingRpc, sending and closing. It is reentrant, so the public methods here can call
     * one another while already holding it.
     */
    public final ReentrantLock lock = new ReentrantLock();
    /**
     * Waited on for the pendingRpc slot to empty and for awaitingReply to clear. Both
     * takePendingRpc and closeWithReason signal it.
     */
    public final Condition condition = this.lock.newCondition();
    /**
     * Holds the command being built from incoming frames. It is replaced with a fresh one each
     * time a command completes.
     */
    public FrameWriter2 currentCommand;
    /**
     * While this is true, transmitCommand holds back methods that carry content.
     */
    public volatile boolean awaitingReply;
    /**
     * Slot for the single outstanding RPC, or null when there is none. After construction it is
     * read and written only while holding lock.
     */
    public EventHandler pendingRpc;

    public AmqpChannel(ConnectionConfig connectionConfig, int i) {
        this.awaitingReply = false;
        this.pendingRpc = null;
        this.connection = connectionConfig;
        this.channelNumber = i;
        int i2 = connectionConfig.rpcTimeout;
        // A negative RPC timeout is rejected. Zero is allowed, and it makes rpc wait for a reply
        // without a limit.
        if (i2 < 0) {
            ThrowHelper2.throwIllegalArgument("Continuation timeout on RPC calls cannot be less than 0");
            throw null;
        }
        this.continuationTimeout = i2;
        this.frameHandler = connectionConfig.frameHandler;
        this.maxFrameSize = connectionConfig.maxFrameSize;
        // Sized by the connection's frame limit; handleFrame fills it frame by frame.
        this.currentCommand = new FrameWriter2(this.maxFrameSize);
    }

    /**
     * Fails the outstanding RPC, if there is one, by completing its result with a signal that
     * carries the shutdown event and no reply. A caller blocked on that result then wakes up.
     */
    public final void sendShutdownSignal(Event4 event4) {
        EventHandler pending = takePendingRpc();
        if (pending != null) {
            RpcContinuation rpcCall = (RpcContinuation) pending.target;
            ((ResultCell) rpcCall.cell).complete(new ConnectionSignal(null, event4, false));
        }
    }

    /**
     * Lets a subclass consume a completed command itself. Returning false hands the command to the
     * pending RPC in handleFrame.
     */
    public abstract boolean tryFinishCommand(FrameWriter2 frameWriter2);

    /**
     * Waits for the RPC slot and sends the method in one hold of the lock. No other RPC can be
     * registered, and nothing else can be sent, between this one taking the slot and its request
     * going out.
     */
    public final void enqueueRpc(AmqpMethod amqpMethod, RpcContinuation rpcCall) {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            waitAndSetPendingRpc(rpcCall);
            transmitMethod(amqpMethod);
        } finally {
            reentrantLock.unlock();
        }
    }

    /**
     * Sends an assembled command. A method that carries content waits while awaitingReply is set,
     * and an interrupt only restores the thread's flag before the wait goes on. After each wake-up
     * the channel must still be open, else ChannelAlreadyClosedException is thrown. When no wait
     * happens, there is no open check here.
     */
    public final void transmitCommand(FrameWriter2 frameWriter2) {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            AmqpMethod method = frameWriter2.frameBuffer.getMethod();
            if (method.hasContent()) {
                while (true) {
                    boolean waiting = this.awaitingReply;
                    if (!waiting) {
                        break;
                    }
                    if (waiting) {
                        try {
                            this.condition.await();
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                        }
                    }
                    if (!isOpen()) {
                        throw new ChannelAlreadyClosedException(getCloseReason(), null);
                    }
                }
            }
            // Throws NullPointerException before anything is written if the channel has no frame
            // handler.
            this.frameHandler.getClass();
            frameWriter2.writeFrame(this);
        } finally {
            reentrantLock.unlock();
        }
    }

    /**
     * Wraps a single method in a command and sends it through transmitCommand, with no open check
     * of its own.
     */
    public final void transmitMethod(AmqpMethod amqpMethod) {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            transmitCommand(new FrameWriter2(amqpMethod));
        } finally {
            reentrantLock.unlock();
        }
    }

    /**
     * Entry point for each RPC. It refuses a closed channel before waiting for the slot, then
     * hands off to enqueueRpc.
     */
    public final void registerRpc(AmqpMethod amqpMethod, RpcContinuation rpcCall) {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            if (!isOpen()) {
                throw new ChannelAlreadyClosedException(getCloseReason(), null);
            }
            enqueueRpc(amqpMethod, rpcCall);
        } finally {
            reentrantLock.unlock();
        }
    }

    /**
     * Sends a method without registering an RPC and refuses a closed channel. The lock is taken
     * twice; because it is reentrant, this only raises the hold count, and each finally releases
     * one level.
     */
    public final void transmitIfOpen(AmqpMethod amqpMethod) {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            FrameWriter2 frameWriter2 = new FrameWriter2(amqpMethod);
            reentrantLock.lock();
            try {
                if (!isOpen()) {
                    throw new ChannelAlreadyClosedException(getCloseReason(), null);
                }
                transmitCommand(frameWriter2);
            } finally {
                reentrantLock.unlock();
            }
        } finally {
            reentrantLock.unlock();
        }
    }

    /**
     * Takes and clears the outstanding RPC as one step, returning null when none was pending. It
     * then wakes every waiter, so callers in waitAndSetPendingRpc can claim the slot and threads
     * in transmitCommand recheck their conditions.
     */
    public final EventHandler takePendingRpc() {
        EventHandler eventHandler;
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            eventHandler = this.pendingRpc;
            this.pendingRpc = null;
            this.condition.signalAll();
        } finally {
            reentrantLock.unlock();
        }
        return eventHandler;
    }

    /**
     * Hook that runs after a timed-out RPC's slot is cleared and after a reply completes an RPC.
     * It does nothing here.
     */
    public void cleanupTimedOutRpc() {
    }

    /**
     * Feeds one incoming frame to the assembler of currentCommand. The assembler's state picks the
     * handler: method frame, content header or content body. Any other state fails with the
     * state's name in the message. Once the state reaches 4 (COMPLETE), the finished command is
     * handed on and a new one is started.
     */
    public final void handleFrame(Frame2 frame2) {
        boolean complete;
        FrameWriter2 frameWriter2 = this.currentCommand;
        CommandAssembler commandAssembler = frameWriter2.frameBuffer;
        synchronized (commandAssembler) {
            int stateIndex = StringUtils2.toOrdinal(commandAssembler.state);
            if (stateIndex != 0) {
                if (stateIndex == 1) {
                    commandAssembler.handleHeaderFrame(frame2);
                } else {
                    if (stateIndex != 2) {
                        int state;
                        throw new IllegalStateException("Bad Command State "
                                .concat((state = commandAssembler.state) != 1
                                ? state != 2 ? state != 3 ? state != 4 ? "null" : "COMPLETE" : "EXPECTING_CONTENT_BODY"
                                : "EXPECTING_CONTENT_HEADER" : "EXPECTING_METHOD"));
                    }
                    commandAssembler.handleBodyFrame(frame2);
                }
            } else {
                commandAssembler.handleMethodFrame(frame2);
            }
            synchronized (commandAssembler) {
                complete = commandAssembler.state == 4;
            }
        }
        if (complete) {
            // Replaced before the command is handed off. The next frame therefore starts a new
            // command even if tryFinishCommand throws.
            this.currentCommand = new FrameWriter2(this.maxFrameSize);
            this.frameHandler.getClass();
            if (!tryFinishCommand(frameWriter2)) {
                // A command no subclass claimed is taken as the reply to the outstanding RPC. If
                // no RPC is pending, the command is dropped.
                EventHandler pending = takePendingRpc();
                if (pending != null) {
                    RpcContinuation rpcCall = (RpcContinuation) pending.target;
                    ((ResultCell) rpcCall.cell).complete(new ConnectionSignal(rpcCall.transformReply(frameWriter2), null, true));
                    cleanupTimedOutRpc();
                }
            }
        }
    }

    /**
     * Records the given reason if the channel is still open. Closing an already closed channel
     * throws unless ignoreIfClosed is set. signalAll wakes threads waiting in transmitCommand so
     * they see the closed state. With notifyPendingRpc, the outstanding RPC is failed in the
     * finally block, so this happens even when the close throws.
     */
    public void closeWithReason(Event4 event4, boolean ignoreIfClosed, boolean notifyPendingRpc) {
        try {
            ReentrantLock reentrantLock = this.lock;
            reentrantLock.lock();
            try {
                boolean wasOpen;
                // The open check and the write of shutdownReason happen as one step for every
                // thread that uses stateMonitor.
                synchronized (stateMonitor) {
                    if (isOpen()) {
                        shutdownReason = event4;
                        wasOpen = true;
                    } else {
                        wasOpen = false;
                    }
                }
                if (!wasOpen && !ignoreIfClosed) {
                    throw new ChannelAlreadyClosedException(getCloseReason(), null);
                }
                this.condition.signalAll();
            } finally {
                reentrantLock.unlock();
            }
        } finally {
            if (notifyPendingRpc) {
                sendShutdownSignal(event4);
            }
        }
    }

    /**
     * Runs rpc and rethrows failures without declaring them. A closed-channel failure passes
     * through unchanged. An Event4 is wrapped in an IOException with the Event4 as its cause, and
     * anything else is rethrown as it is.
     */
    public final FrameWriter2 call(AmqpMethod amqpMethod) {
        try {
            try {
                return rpc(amqpMethod);
            } catch (ChannelAlreadyClosedException e) {
                throw e;
            } catch (Event4 e2) {
                Throwable ioException = new IOException((String) null);
                ioException.initCause(e2);
                throw ioException;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Registers the RPC and blocks for its reply. With a continuationTimeout of 0 the wait has no
     * limit. Otherwise, if no reply arrives in time, the slot is cleared and cleanupTimedOutRpc
     * runs, with cleanup errors only logged. A PdfDownloadException naming the method, the channel
     * and its number is then thrown, with the timeout as its cause.
     */
    public final FrameWriter2 rpc(AmqpMethod amqpMethod) {
        try {
            RpcContinuation rpcCall = new RpcCallImpl(amqpMethod);
            registerRpc(amqpMethod, rpcCall);
            int i = this.continuationTimeout;
            if (i == 0) {
                return (FrameWriter2) rpcCall.getReply();
            }
            try {
                // getReplyWithin can throw TimeoutException without declaring it
                if (false) {
                    throw (TimeoutException) null;
                }
                return (FrameWriter2) rpcCall.getReplyWithin(i);
            } catch (TimeoutException e) {
                try {
                    // Clearing the slot lets the next RPC on this channel proceed. A late reply
                    // then finds no pending RPC in handleFrame.
                    takePendingRpc();
                    cleanupTimedOutRpc();
                } catch (Exception e2) {
                    LOG.log("Error while cleaning timed out channel RPC: {}", e2.getMessage());
                }
                throw new PdfDownloadException(MessageBuilder2.finish(new StringBuilder("Continuation call for method ").append(amqpMethod).append(" on channel ").append(this).append(" (#"), this.channelNumber, ") timed out"), e);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Works like rpc but uses the caller's timeout and rethrows the TimeoutException unchanged.
     * There is no zero case here; the value goes straight to getReplyWithin.
     */
    public final FrameWriter2 rpcWithTimeout(AmqpMethod amqpMethod, int i) throws TimeoutException {
        RpcContinuation rpcCall = new RpcCallImpl(amqpMethod);
        registerRpc(amqpMethod, rpcCall);
        try {
            // getReplyWithin can throw TimeoutException without declaring it
            if (false) {
                throw (TimeoutException) null;
            }
            return (FrameWriter2) rpcCall.getReplyWithin(i);
        } catch (TimeoutException e) {
            try {
                takePendingRpc();
                cleanupTimedOutRpc();
            } catch (Exception e2) {
                LOG.log("Error while cleaning timed out channel RPC: {}", e2.getMessage());
            }
            throw e;
        }
    }

    /**
     * Blocks until the RPC slot is empty, then fills it. An interrupt is remembered and the flag
     * is restored only after the slot is taken, so an interrupt cannot make the caller skip the
     * wait.
     */
    public void waitAndSetPendingRpc(RpcContinuation rpcCall) {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            boolean interrupted = false;
            while (this.pendingRpc != null) {
                try {
                    this.condition.await();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
            this.pendingRpc = new EventHandler(rpcCall, (byte) 20);
        } finally {
            reentrantLock.unlock();
        }
    }

    @Override
    public final String toString() {
        // Shows the connection and the channel number inside "AMQChannel(...)".
        return MessageBuilder2.finish(new StringBuilder("AMQChannel(").append(this.connection).append(","), this.channelNumber, ")");
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
