/*
 * Wraps a Callable as a reactive source. Each subscription gives the listener a disposable, runs
 * the callable once, and then reports the outcome: a non-null result goes to onResult, a null
 * result to onStart, and a thrown error to onError.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class CallableSingle2 extends Converter implements Callable
{
    public final Callable source;
    
    public CallableSingle2(final Callable source) {
        super();
        this.source = source;
    }
    
    @Override
    public final void subscribeActual(final ResultListener3 resultListener3) {
        final AtomicDisposable atomicDisposable = new AtomicDisposable(EmptyActions.INSTANCE);
        // The listener gets the disposable before the callable runs, so disposing it inside
        // onProgress skips the call entirely.
        resultListener3.onProgress(atomicDisposable);
        if (atomicDisposable.isDisposed()) {
            return;
        }
        Object call;
        try {
            call = this.source.call();
        }
        catch (Throwable t) {
            // RxJava's throwIfFatal rethrows fatal errors at once. Other errors go to onError, or
            // to reportUndeliverable if the listener has already disposed.
            io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(t);
            if (!atomicDisposable.isDisposed()) {
                resultListener3.onError(t);
            }
            else {
                AudioUtil.reportUndeliverable(t);
            }
            return;
        }
        if (!atomicDisposable.isDisposed()) {
            if (call == null) {
                resultListener3.onStart();
            }
            else {
                resultListener3.onResult(call);
            }
        }
    }
    
    @Override
    public final Object call() throws Exception {
        return this.source.call();
    }
}
