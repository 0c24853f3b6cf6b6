/*
 * Base for a reactive source: subscribe sends every observer to the overridable subscribeActual,
 * which by default signals subscription and then completes at once with no items.
 */
package unnamed;

public abstract class BaseObservable {
	public final ScheduledObservable withScheduler(Task task) {
		return new ScheduledObservable(this, SchedulerDefaults.DEFAULT, task);
	}

	public final void subscribeEmpty() {
		subscribe(new AtomicDisposable((byte) 0));
	}

	public void subscribeActual(SubscriptionObserver observer) {
		observer.onSubscribe(NoOpDisposable.INSTANCE);
		observer.onComplete();
	}

	public final void subscribe(SubscriptionObserver observer) {
		try {
			subscribeActual(observer);
		} catch (NullPointerException e) {
			throw e;
		} catch (Throwable th2) {
			// Fatal JVM errors are rethrown here, before they can reach AudioUtil.onError.
			io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(th2);
			AudioUtil.onError(th2);
			// Only unchecked exceptions may leave here, so the failure travels as the cause of an NPE
			NullPointerException th = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
			th.initCause(th2);
			throw th;
		}
	}

	public final Converter asFlowable() {
		return new ObservableConverter(this, (byte) 1);
	}
}
