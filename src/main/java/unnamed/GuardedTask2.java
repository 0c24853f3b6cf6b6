package unnamed;

public abstract class GuardedTask2{
	
	/**
	 * NullPointerExceptions pass through unchanged; any other failure is reported once, then
	 * rethrown wrapped in a NullPointerException.
	 */
	public void runSafely(Callback2 callback) {
		try {
			run(callback);
		} catch (NullPointerException ex) {
			throw ex;
		} catch (Throwable throwable) {
			io.reactivex.rxjava3.plugins.RxJavaPlugins.onError(throwable);
			throw rethrowAsNullPointer(throwable);
		}
	}
	public abstract void run(Callback2 callback2);

	// Callers may only see an unchecked NullPointerException, so any other failure is wrapped in one.
	private static RuntimeException rethrowAsNullPointer(Throwable th) {
		AudioUtil.log(th);
		NullPointerException wrapped = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
		wrapped.initCause(th);
		throw wrapped;
	}
}
