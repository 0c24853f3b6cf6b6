/*
 * Abstract base for a request awaiting delivery: it keeps the request code, argument bundle and
 * owner, and subclasses supply isReady and deliver.
 */
package unnamed;

import android.os.Bundle;

public abstract class PendingRequest {
    public final int requestCode;
    public final Bundle arguments;
    public final RequestOwner owner;
    public final RequestOwner ownerRef;
    /**
     * Boxed, so it can later hold null as a third state; starts true.
     */
    public Boolean resolved;
    public boolean cancelled;

    public PendingRequest(RequestOwner owner, int code, Bundle arguments) {
        this.owner = owner;
        ownerRef = owner;
        this.resolved = true;
        this.cancelled = false;
        this.requestCode = code;
        this.arguments = arguments;
    }

    public abstract void deliver(MetaInfo result);
    public abstract boolean isReady();
}
