/*
 * subscribe runs subscribeActual and lets NullPointerExceptions pass through unchanged. Any other
 * throwable goes to RxJava's global error handler and is rethrown wrapped in a
 * NullPointerException. By default, one false value is emitted and no completion follows.
 */
package unnamed;

public abstract class SourceObservable
{

    public final void subscribe(SourceObserver observer) {
        try {
            subscribeActual(observer);
        } catch (NullPointerException ex) {
            throw ex;
        } catch (Throwable ex) {
            io.reactivex.rxjava3.plugins.RxJavaPlugins.onError(ex);
            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(ex);
            throw npe;
        }
    }

    public void subscribeActual(SourceObserver observer) {
        // onSubscribe is called before onNext, so the observer has its disposable before any value
        // arrives.
        observer.onSubscribe(EmptyDisposable.INSTANCE);
        observer.onNext(false);
    }


}
