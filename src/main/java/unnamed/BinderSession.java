/*
 * Android binder proxy that passes its arguments unchanged to RemoteProxy.
 */
package unnamed;

import android.os.IBinder;

public final class BinderSession extends RemoteProxy {
    public BinderSession(IBinder remote, String descriptor, byte interfaceResId) {
        super(remote, descriptor, interfaceResId);
    }
}
