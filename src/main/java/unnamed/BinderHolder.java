/*
 * Returns the binder held in the public token field, which is null until assigned.
 */
package unnamed;

import android.os.IBinder;

public final class BinderHolder implements BinderHolderInterface {

    public IBinder token;

    @Override
    public final IBinder asBinder() {
        return this.token;
    }
}
