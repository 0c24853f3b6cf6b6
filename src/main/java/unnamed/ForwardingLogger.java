/*
 * Forwards every LockingStateAccessor callback to the accessor returned by delegate(), which is
 * called anew on each call. Only onError can be overridden, and toString reports whichever
 * delegate is current.
 */
package unnamed;

public abstract class ForwardingLogger extends LockingStateAccessor {

    public abstract LockingStateAccessor delegate();

    @Override
    public void onError(String msg, Throwable t) {
        delegate().onError(msg, t);
    }

    @Override
    public final void onStart() {
        delegate().onStart();
    }

    @Override
    public final void onStop() {
        delegate().onStop();
    }

    @Override
    public final void onMessage(LogMessage message) {
        delegate().onMessage(message);
    }

    @Override
    public final String toString() {
        ResourceHolder helper = ToStringHelperFactory.forObject(this);
        helper.addObjectField("delegate", delegate());
        return helper.toString();
    }

}
