/*
 * Binder-backed proxy that passes its binder, interface descriptor and kind byte unchanged to
 * RemoteProxy.
 */
package unnamed;

import android.os.IBinder;

public final class BinderClient extends RemoteProxy {
    public BinderClient(IBinder binder, String descriptor, byte kind) {
        super(binder, descriptor, kind);
    }
}
