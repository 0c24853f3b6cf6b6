/*
 * Resumes continuations. A DispatchedContinuation goes either through its dispatcher or, when no
 * dispatch is needed, straight through the current thread's event loop; any other continuation is
 * resumed directly. The safe helpers wrap dispatcher failures in DispatchException and rethrow
 * them unchecked.
 */
package unnamed;

public abstract class ContinuationDispatcher {

    public static final HandlerNode UNDEFINED = new HandlerNode("UNDEFINED", (byte) 4);

    public static final HandlerNode REUSABLE_CLAIMED = new HandlerNode("REUSABLE_CLAIMED", (byte) 4);

    public static final void resumeWith(Continuation continuation, Object obj) {
        if (continuation instanceof DispatchedContinuation) {
            DispatchedContinuation dispatched = (DispatchedContinuation) continuation;
            Expression expression = dispatched.dispatcher;
            ContinuationBase delegate = dispatched.continuation;
            // A failed result is stored as a ResultFailure, so the dispatched state keeps the
            // exception. A success is stored as it is.
            Throwable failure = Results.exceptionOrNull(obj);
            Object state = failure == null ? obj : new ResultFailure(failure, false);
            // When the dispatcher needs to dispatch, the state and resume mode 1 are saved on the
            // continuation first. It is then handed over as a Runnable and resumes later from
            // those fields.
            if (safeIsDispatchNeeded(expression, delegate.getContext())) {
                dispatched.state = state;
                dispatched.resumeMode = 1;
                safeDispatch(expression, delegate.getContext(), dispatched);
                return;
            }
            EventLoop eventLoop = EventLoopHolder.current();
            // A use count of 2^32 or more sends the continuation to the event loop's unconfined
            // queue instead of running it on this stack. Below that, this call runs it and then
            // drains the queue itself.
            if (eventLoop.useCount >= 4294967296L) {
                dispatched.state = state;
                dispatched.resumeMode = 1;
                eventLoop.dispatchUnconfined(dispatched);
            } else {
                eventLoop.incrementUseCount(true);
                try {
                    Job4 job = (Job4) delegate.getContext().get(FrameHandler.KEY);
                    // If the context's job is no longer active, the resume becomes a failure
                    // carrying the job's cancellation exception, and obj is not delivered.
                    if (job != null && !job.isActive()) {
                        dispatched.resumeWith(ResultKt.createFailure(job.getCancellationException()));
                    } else {
                        Object savedState = dispatched.savedState;
                        Transformer context = delegate.getContext();
                        // Thread context elements are installed for the resume and restored
                        // afterwards. They are not restored when an undispatched coroutine took
                        // over and is not transparent.
                        Object oldValue = ThreadContextUtils.updateThreadContext(context, savedState);
                        UndispatchedCoroutine undispatched = oldValue != ThreadContextUtils.NO_THREAD_ELEMENTS ? CoroutineContexts.undispatchedCompletion(delegate, context, oldValue) : null;
                        try {
                            delegate.resumeWith(obj);
                        } finally {
                            if (undispatched == null || undispatched.isTransparent()) {
                                ThreadContextUtils.restoreThreadContext(context, oldValue);
                            }
                        }
                    }
                    while (eventLoop.processUnconfinedEvent()) {
                    }
                } catch (Throwable th2) {
                    try {
                        dispatched.handleFatalException(th2);
                    } catch (Throwable th3) {
                        // The use count is decremented on both the normal path and the rethrow
                        // path, so every increment is matched.
                        eventLoop.decrementUseCount(true);
                        throw th3;
                    }
                }
                eventLoop.decrementUseCount(true);
            }
        } else {
            continuation.resumeWith(obj);
        }
    }

    /**
     * Any throwable from dispatch comes back out as a DispatchException naming the dispatcher and
     * context. sneakyThrow lets it leave without a throws clause.
     */
    public static final void safeDispatch(Expression expression, Transformer context, Runnable runnable) {
        try {
            try {
                expression.dispatch(context, runnable);
                return;
            } catch (Throwable e) {
                throw new DispatchException(e, expression, context);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final boolean safeIsDispatchNeeded(Expression expression, Transformer context) {
        try {
            try {
                return expression.isDispatchNeeded(context);
            } catch (Throwable e) {
                throw new DispatchException(e, expression, context);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
