/*
 * Lets one party settle a future through its completer, and uses finalization as a fallback: a
 * future still not done is failed rather than left pending, and pendingFuture receives a null
 * value if the handle was never settled.
 */
package unnamed;

public final class FutureCompleterHandle {
    public Object tag;
    public Completer completer;
    public FutureHolder pendingFuture;
    public boolean settled;

    public final void complete(Object obj) {
        this.settled = true;
        Completer completer = this.completer;
        // References are dropped only when the future accepted the value, so a refused completion
        // leaves them in place for finalize to check.
        if (completer != null && completer.future.setValue(obj)) {
            this.tag = null;
            this.completer = null;
            this.pendingFuture = null;
        }
    }

    public final void completeExceptionally(Throwable th) {
        this.settled = true;
        Completer completer = this.completer;
        if (completer != null && completer.future.setError(th)) {
            this.tag = null;
            this.completer = null;
            this.pendingFuture = null;
        }
    }

    @Override
    public final void finalize() {
        Completer completer = this.completer;
        if (completer != null) {
            AbstractFutureAdapter abstractFutureAdapter = completer.future;
            if (!abstractFutureAdapter.isDone()) {
                // The tag is put into the message so the lost completer can be identified.
                abstractFutureAdapter.setError(new FutureFailure("The completer object was garbage collected - this future would otherwise never complete. The tag was: " + this.tag, (byte) 1));
            }
        }
        if (this.settled) {
            return;
        }
        AbstractFutureAdapter abstractFutureAdapter2 = this.pendingFuture;
        if (abstractFutureAdapter2 != null) {
            abstractFutureAdapter2.setValue(null);
        }
    }
}
