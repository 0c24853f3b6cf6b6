/*
 * Runs a two-argument block directly on the caller's thread as the body of a job. It turns the
 * outcome into one of three things: a plain value, the suspended marker, or a rethrown exception.
 * The block's result, or any ordinary throwable it raises, goes to the job's completion once. The
 * marker comes back when the block suspended or completion must wait. A private helper rethrows
 * checked throwables without declaring them.
 */
package unnamed;

import android.os.Handler;

public abstract class CoroutineUtils {

    public static volatile Handler handler;
    public static Thread thread;
    public static final Object LOCK = new Object();

    /**
     * Runs the block in place and returns its result, or the suspended marker if it has not finished yet.
     */
    public static final Object runBlockingSuspend(BlockingCoroutine job, boolean z, BlockingCoroutine job2, BinaryFunction block) {
        Object result;
        Object jobSupport;
        Object obj;
        try {
            // lets the compiler accept the catch of the checked exception below
            if (false) {
                throw (WrappedException) null;
            }
            ArityChecks.check(2, block);
            result = block.invoke(job2, job);
            // obj holds the suspended marker so the check below can tell whether the block
            // suspended rather than finished.
            obj = CoroutineSingletons.COROUTINE_SUSPENDED;
        } catch (WrappedException e) {
            // A wrapped exception is unwrapped, recorded on the job through makeCompleting, and
            // rethrown at once, skipping the result checks below.
            Throwable th = e.wrapped;
            job.makeCompleting(new ResultFailure(th, false));
            throw sneakyThrow(th);
        } catch (Throwable th2) {
            // Any other throwable becomes the result itself, so it passes through the same
            // completion step as a normal value.
            jobSupport = new ResultFailure(th2, false);
            obj = CoroutineSingletons.COROUTINE_SUSPENDED;
            result = jobSupport;
        }
        // When result is not the marker, jobSupport receives the job's final state, either a boxed
        // value or a ResultFailure, and is used from here on.
        if (result == obj || (jobSupport = job.makeCompletingOnce(result)) == ResultHelper.WAITING) {
            return CoroutineSingletons.COROUTINE_SUSPENDED;
        }
        job.afterCompletionInPlace();
        if (jobSupport instanceof ResultFailure) {
            // With z false, a cancellation raised by this same job is not reported as such: the
            // block's own value is returned, or its own failure rethrown.
            if (!z) {
                Throwable th3 = ((ResultFailure) jobSupport).exception;
                JobCancelledException jobCancellationException = th3 instanceof JobCancelledException ? (JobCancelledException) th3 : null;
                if (jobCancellationException != null && jobCancellationException.job == job) {
                    if (result instanceof ResultFailure) {
                        throw sneakyThrow(((ResultFailure) result).exception);
                    } else {
                        return result;
                    }
                }
            }
            throw sneakyThrow(((ResultFailure) jobSupport).exception);
        }
        // A successful state is unwrapped before it is returned to the caller.
        return ResultHelper.unbox(jobSupport);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
