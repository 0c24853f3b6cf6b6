/*
 * Base for a job that runs a suspend block and completes with its outcome. The constructor
 * attaches the job under the parent stored in the given context under JobKey and builds its own
 * context with this job added. startCoroutine launches the block in the chosen start mode; its
 * result or failure comes back through resumeWith, which wraps failures as ResultFailure and
 * passes them to makeCompleting. Once completion settles, onCompletionState calls onCancelled or
 * onSuccess, hooks that subclasses override.
 */
package unnamed;

public abstract class CoroutineJob extends JobBase implements Resumable, CoroutineScopeOwner {
    public final ContextCombined context;

    public CoroutineJob(ContextCombined combined, boolean z) {
        super(z);
        attachParent((ParentJob) combined.get(JobKey.INSTANCE));
        context = combined.plus(this);
    }

    @Override
    public final ContextCombined getCoroutineContext() {
        return context;
    }

    @Override
    public final ContextCombined getContext() {
        return context;
    }

    @Override
    public final java.lang.String getCancellationText() {
        // Uses the runtime class's simple name, e.g. a subclass Upload gives "Upload was
        // cancelled", and an anonymous subclass, whose simple name is empty, gives " was
        // cancelled".
        java.lang.String cls = getClass().getSimpleName();
        return cls.concat(" was cancelled");
    }

    @Override
    public java.lang.String getDisplayName() {
        return super.getDisplayName();
    }

    @Override
    public final void resumeWith(java.lang.Object obj) {
        // A failed result is replaced by a ResultFailure that starts out not handled.
        Throwable wrappedException = FunctionFuture.failureOf(obj);
        if (wrappedException != null) {
            obj = new ResultFailure(wrappedException, false);
        }
        Object r = makeCompleting(obj);
        // When makeCompleting reports it is waiting, afterResume is not called on this pass.
        if (r == ResultHelper.COMPLETING_WAITING) {
            return;
        }
        afterResume(r);
    }

    public void onCancelled(java.lang.Throwable th, boolean z) {
    }

    public void onSuccess(java.lang.Object obj) {
    }

    @Override
    public final void onCompletionState(java.lang.Object obj) {
        if (obj instanceof ResultFailure) {
            ResultFailure failure = (ResultFailure) obj;
            // The handled flag is read as a volatile int through Unsafe at handledOffset; the
            // value 1 means handled.
            onCancelled(failure.cause, UnsafeAccess.unsafe.getIntVolatile(failure, ResultFailure.handledOffset) == 1);
            return;
        }
        onSuccess(obj);
    }

    @Override
    public final void runInContext(DomFault domFault) {
        ContextUtils.reportUncaught(context, domFault);
    }

    public final void startCoroutine(StartMode coroutineStart, CoroutineJob coroutineJob, BinaryFunction binaryFunction) {
        Object a;
        // Ordinal 0 dispatches cancellably, 2 resumes the intercepted continuation directly, 3
        // runs the block at once on the calling thread, 1 does nothing here, and any other ordinal
        // reaches Logger2.noMatch.
        int ordinal = coroutineStart.ordinal();
        UnitValue unit = UnitValue.INSTANCE;
        if (ordinal == 0) {
            try {
                DispatchUtils.resumeCancellable(ContinuationUtils.intercept(((SuspendLambdaBase) binaryFunction).createContinuation(this, coroutineJob)), unit);
            } catch (Throwable th) {
                // A WrappedException is unwrapped to its original cause; the failure completes
                // this job through resumeWith and is then rethrown to the caller.
                Throwable th2 = th instanceof WrappedException ? ((WrappedException) th).original : th;
                resumeWith(new ResultError(th2));
                throw rethrow(th2);
            }
        } else if (ordinal == 2) {
            ContinuationUtils.intercept(((SuspendLambdaBase) binaryFunction).createContinuation(this, coroutineJob)).resumeWith(unit);
        } else if (ordinal == 3) {
            try {
                ContextCombined ctx = this.context;
                // The thread context is switched in before the block runs and restored in the
                // finally block, even when the block throws.
                Object updateThreadContext = ThreadContextUtils.updateThreadContext(ctx, null);
                try {
                    Preconditions7.checkArity(2, binaryFunction);
                    a = binaryFunction.invoke(coroutineJob, this);
                } finally {
                    ThreadContextUtils.restoreThreadContext(ctx, updateThreadContext);
                }
            } catch (Throwable th3) {
                Throwable th4 = th3 instanceof WrappedException ? ((WrappedException) th3).original : th3;
                resumeWith(new ResultError(th4));
                return;
            }
            // A suspended block resumes this job later through its continuation; any other value
            // completes the job right away.
            if (a != SuspensionState.COROUTINE_SUSPENDED) {
                resumeWith(a);
            }
        } else if (ordinal != 1) {
            Logger2.noMatch();
        }
    }

    /**
     * Throws any Throwable unchecked: the cast to T is erased, so checked exceptions pass without
     * a throws clause, and the RuntimeException return type lets callers write "throw
     * rethrow(...)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
