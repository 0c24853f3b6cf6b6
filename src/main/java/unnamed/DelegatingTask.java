/*
 * A task that, when run, passes its delegate future to setFuture. clear drops the delegate, so a
 * later run does nothing.
 */
package unnamed;

public final class DelegatingTask extends FutureBase.TaskBase implements Runnable {
    public ExecutableFuture delegate;

    @Override
    public final void clear() {
        this.delegate = null;
    }

    @Override
    public final void run() {
        // The field is read once into a local, so the null check and the use see the same value
        // even if clear runs at the same time.
        ExecutableFuture task = this.delegate;
        if (task != null) {
            setFuture(task);
        }
    }

    @Override
    public final String describeState() {
        ExecutableFuture task = this.delegate;
        if (task != null) {
            return "delegate=[" + task + "]";
        }
        return null;
    }
}
