/*
 * Runs as a context task that delivers a call's final status and trailers to its listener, then
 * fires one of two completion callbacks. execute brackets closeCall with ThreadTracer begin and
 * link. closeCall first runs the call's cleanup, then passes the listener either the status
 * buffered on the holder or the one given to the constructor. The status that reaches the listener
 * also picks the callback.
 */
package unnamed;

import java.util.logging.Level;

public final class CallCloser extends ContextTask {
    public final TaggedHolder2 call;
    public final HttpRequest trailers;
    public final ConnectivityState status;

    public CallCloser(TaggedHolder2 taggedHolder2, ConnectivityState connectivityState, HttpRequest httpRequest) {
        // The task's context comes from the ClientCallImpl held in the holder's extra field, so
        // extra must hold a ClientCallImpl or this cast throws.
        super(((ClientCallImpl) taggedHolder2.extra).context, (byte) 1);
        this.call = taggedHolder2;
        this.status = connectivityState;
        this.trailers = httpRequest;
    }

    @Override
    public final void execute() {
        // The tracer is only null-checked around the close; a failure there is added to the original error.
        ThreadTracer.begin();
        Tracer tracer;
        try {
            ThreadTracer.link();
            tracer = ThreadTracer.impl;
            tracer.getClass();
            closeCall();
        } catch (Throwable e) {
            try {
                ThreadTracer.impl.getClass();
            } catch (Throwable suppressed) {
                e.addSuppressed(suppressed);
            }
            throw e;
        }
        tracer.getClass();
    }

    public final void closeCall() {
        ConnectivityState connectivityState;
        HttpRequest httpRequest;
        TaggedHolder2 taggedHolder2 = this.call;
        ClientCallImpl clientCallImpl = (ClientCallImpl) taggedHolder2.extra;
        clientCallImpl.cleanup.run();
        ConnectivityState pendingStatus = (ConnectivityState) taggedHolder2.buffer;
        // A status buffered on the holder wins over the constructor's. In that case the
        // constructor's trailers are dropped and a newly constructed HttpRequest goes to the
        // listener.
        if (pendingStatus != null) {
            httpRequest = new HttpRequest();
            connectivityState = pendingStatus;
        } else {
            connectivityState = this.status;
            httpRequest = this.trailers;
        }
        try {
            CollectionUtil listener = (CollectionUtil) taggedHolder2.holder;
            try {
                listener.onClose(connectivityState, httpRequest);
            } catch (RuntimeException e) {
                // A RuntimeException from the listener is logged at WARNING and swallowed. Any
                // other throwable propagates, but only after the finally block has run.
                ClientCallImpl.logger.log(Level.WARNING, "Exception thrown by onClose() in ClientCall", (Throwable) e);
            }
        } finally {
            ServiceHub hub = clientCallImpl.callbacks;
            // Runs even if onClose threw. An ok status fires the middle action, any other status
            // fires extra.
            if (connectivityState.isOk()) {
                ((VoidAction) hub.middle).execute();
            } else {
                ((VoidAction) hub.extra).execute();
            }
        }
    }
}
