/*
 * Wraps a Channel so that each intercept call first gets the delegate's call for the same call
 * info and options, then pairs it with the interceptor in a new InterceptedCall. describe is
 * passed straight through to the delegate.
 */
package unnamed;

public final class InterceptingCall extends Channel {
    public final Channel delegate;
    public final Interceptor interceptor;

    public InterceptingCall(Channel delegate, Interceptor interceptor) {
        this.delegate = delegate;
        // Only the interceptor goes through checkNotNull here.
        Preconditions3.checkNotNull("interceptor", interceptor);
        this.interceptor = interceptor;
    }

    @Override
    public String describe() {
        return delegate.describe();
    }

    @Override
    public LockingStateAccessor intercept(CallInfo callInfo, CallOptions options) {
        return new InterceptedCall(interceptor, delegate.intercept(callInfo, options));
    }
}
