/*
 * Builds a RemoteService by passing a binder, a string and a byte straight to RemoteProxy.
 */
package unnamed;

import android.os.IBinder;

public final class BinderServiceProxy extends RemoteProxy implements RemoteService {
    public BinderServiceProxy(IBinder binder, String str, byte b) {
        super(binder, str, b);
    }
}
