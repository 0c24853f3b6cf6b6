/*
 * Client proxy implementing RemoteService over an IBinder; all setup is handed to RemoteProxy.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteBinderClient extends RemoteProxy implements RemoteService {
   public RemoteBinderClient(IBinder iBinder, String descriptor, byte flags) {
      super(iBinder, descriptor, flags);
   }
}
