/*
 * Runs a callable once for each subscriber and reports the outcome: a value goes to onSuccess, a
 * null result to onComplete and a thrown error to onError. The observer gets a disposable before
 * the call. No later signal is sent once that disposable is disposed, and an error that arrives
 * after disposal goes to the global error handler instead.
 */
package unnamed;

public final class CallableSingle extends BaseMaybe {
    public final BackgroundTask callable;

    public CallableSingle(BackgroundTask callable) {
        this.callable = callable;
    }

    @Override
    public final void subscribeActual(ResultObserver observer) {
        RunnableDisposable allDisposable = new RunnableDisposable(FunctionUtils.EMPTY_RUNNABLE);
        observer.onSubscribe(allDisposable);
        // If the observer disposes inside onSubscribe, the callable is never invoked.
        if (!allDisposable.isDisposed()) {
            Object result;
            try {
                result = callable.call();
            } catch (Throwable error) {
                ErrorUtils.throwIfFatal(error);
                if (!allDisposable.isDisposed()) {
                    observer.onError(error);
                } else {
                    GlobalErrorHandler.onError(error);
                }
                return;
            }
            if (!allDisposable.isDisposed()) {
                if (result == null) {
                    observer.onComplete();
                    return;
                }
                observer.onSuccess(result);
            }
        }
    }

}
