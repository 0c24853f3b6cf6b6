/*
 * Coroutine job that wraps a shared HandlerState and delegates resumption, result retrieval,
 * iteration and select to it. Job completion and cancellation are forwarded to that state: success
 * completes it with null, and cancellation cancels the state and then the coroutine. Handler
 * registration is a lock-free state machine on the state's field at HandlerState.stateOffset. It
 * moves that field either from null to the handler, or from the pending marker to the registered
 * marker.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class HandlerFuture extends CoroutineJob implements Defaults2, Cancellable {
    public final HandlerState state;

    public HandlerFuture(ContextCombined context, HandlerState handlerState) {
        super(context, true);
        this.state = handlerState;
    }

    @Override
    public final Object tryResume(Continuation continuation, Object value) {
        return this.state.tryResume(continuation, value);
    }

    @Override
    public final void onCancelled(Throwable cause, boolean handled) {
        // If the state accepts the cancellation, nothing more is done. If it refuses, the cause
        // goes to reportUncaught unless the caller marks it handled.
        if (!this.state.tryCancel(cause, false)) {
            if (handled) {
                return;
            }
            ContextUtils.reportUncaught(this.context, cause);
        }
    }

    @Override
    public final void onSuccess(Object value) {
        // The cast to Unit only checks the value's type; the state is completed with null
        // regardless.
        Unit unit = (Unit) value;
        this.state.complete(null);
    }

    @Override
    public final void cancel(CancellationException cancellationException) {
        // An already-cancelled job returns early, so a second cancel builds no new exception.
        if (isCancelled()) {
            return;
        }
        // A null argument is replaced by a JobCancellationException that carries this job and its
        // cancellation text.
        cancelInternal(cancellationException != null ? cancellationException : new JobCancellationException(getCancellationText(), null, this));
    }

    @Override
    public final void registerHandler(CompletionHandler completionHandler) {
        HandlerState handlerState = this.state;
        handlerState.getClass();
        long offset = HandlerState.stateOffset;
        Object current;
        // First try to install the handler into an empty slot. The loop ends once the slot reads
        // as anything other than null.
        do {
            if (UnsafeAccess.UNSAFE.compareAndSwapObject(handlerState, HandlerState.stateOffset, null, completionHandler)) {
                return;
            }
        } while (UnsafeAccess.UNSAFE.getObjectVolatile(handlerState, offset) == null);
        // The slot is occupied. If it holds the pending marker, swap it for the registered marker
        // and invoke the handler at once with the close cause. The inner loop retries while the
        // marker stays pending, and the outer loop re-reads the slot if it changed.
        while (true) {
            current = UnsafeAccess.UNSAFE.getObjectVolatile(handlerState, offset);
            Object pending = HandlerStates.pending;
            if (current != pending) {
                break;
            }
            Object registered = HandlerStates.registered;
            do {
                if (UnsafeAccess.UNSAFE.compareAndSwapObject(handlerState, HandlerState.stateOffset, pending, registered)) {
                    completionHandler.invoke(handlerState.getCloseCause());
                    return;
                }
            } while (UnsafeAccess.UNSAFE.getObjectVolatile(handlerState, offset) == pending);
        }
        // Any other occupant means a handler is already there. The registered marker leads to
        // failIllegalState; anything else is passed with the current value to Logger2.log.
        if (current == HandlerStates.registered) {
            Iterator_impl.failIllegalState("Another handler was already registered and successfully invoked");
        } else {
            Logger2.log("Another handler is already registered: ", current);
        }
    }

    @Override
    public final Object getResult() {
        return this.state.getResult();
    }

    @Override
    public final ChannelIteratorImpl iterator() {
        HandlerState handlerState = this.state;
        handlerState.getClass();
        return new ChannelIteratorImpl(handlerState);
    }

    @Override
    public final Object processResult(Object value) {
        return this.state.processResult(value);
    }

    @Override
    public final Object select(Supplier2 supplier) {
        HandlerState handlerState = this.state;
        handlerState.getClass();
        return HandlerState.doSelect(handlerState, supplier);
    }

    @Override
    public final void cancelInternal(CancellationException cause) {
        // The state is flagged with true here, unlike onCancelled's false, and only then is the
        // coroutine itself cancelled.
        this.state.tryCancel(cause, true);
        cancelCoroutine(cause);
    }
}
