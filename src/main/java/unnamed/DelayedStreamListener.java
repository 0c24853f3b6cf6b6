/*
 * Stream listener that queues callbacks as Runnables until the ready flag is set, and runs them
 * directly once it is set. When ready, header and message events go straight to the delegate. The
 * first exception the delegate throws is stored in failure and reported to the logger. After that,
 * later header and message events are dropped.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class DelayedStreamListener extends CollectionUtil {
    public final PendingCall logger;
    public final CollectionUtil delegate;
    public volatile boolean ready;
    public List pending = new ArrayList();
    public volatile CallStatus failure;

    public DelayedStreamListener(PendingCall logger, CollectionUtil delegate) {
        this.logger = logger;
        this.delegate = delegate;
    }

    public final void runOrBuffer(Runnable runnable) {
        // The ready check and the queue add happen under one lock, so a task is either queued or
        // run and never both. The run itself happens outside the lock, so a slow delegate does not
        // block other callers.
        synchronized(this) {
            if(!ready) {
                pending.add(runnable);
                return;
            }
        }
        runnable.run();
    }

    @Override
    public void close(CallStatus status, CallMetadata trailers) {
        // Close always goes through runOrBuffer, so it is queued behind any buffered events.
        this.runOrBuffer(new AckRunnable(this, status, trailers, (byte) 0));
    }

    @Override
    public void headersRead(CallMetadata headers) {
        // When ready is set, this path skips the lock and calls the delegate on the calling
        // thread.
        if(ready) {
            if(this.failure != null) {
                return;
            }
            try {
                this.delegate.headersRead(headers);
                return;
            }
            catch(Throwable e) {
                this.failure = CallStatus.GENERIC.withCause(e).withDescription("Failed to read headers");
                this.logger.reportFailure("Failed to read headers", e);
                return;
            }
        }
        this.runOrBuffer(new ExecuteTask((byte) 9, this, headers, false));
    }

    @Override
    public void messageRead(Object message) {
        if(ready) {
            if(this.failure != null) {
                return;
            }
            try {
                this.delegate.messageRead(message);
                return;
            }
            catch(Throwable e) {
                this.failure = CallStatus.GENERIC.withCause(e).withDescription("Failed to read message.");
                this.logger.reportFailure("Failed to read message.", e);
                return;
            }
        }
        this.runOrBuffer(new ExecuteTask((byte) 10, this, message, false));
    }
}
