/*
 * Reacts to the death of a remote binder held by a ServiceConnectionHolder. When the holder's
 * listener reference is empty, every queued call is failed with a RemoteException that names the
 * connection, the queue is emptied and the connection is unbound under its lock; otherwise the
 * death is handed to DeathNotifier.
 */
package unnamed;

import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;

public final class BinderDeathHandler implements IBinder.DeathRecipient {
    public final ServiceConnectionHolder connection;

    public BinderDeathHandler(ServiceConnectionHolder serviceConnectionHolder) {
        connection = serviceConnectionHolder;
    }

    @Override
    public final void binderDied() {
        ServiceConnectionHolder serviceConnectionHolder = connection;
        serviceConnectionHolder.logger.log("reportBinderDeath");
        if (serviceConnectionHolder.listenerRef.get() == null) {
            connection.logger.log("%s : Binder has died.", connection.name);
            ArrayList arrayList = connection.pendingCalls;
            int size = arrayList.size();
            int i = 0;
            while (i < size) {
                Object obj = arrayList.get(i);
                i++;
                PendingCall pendingCall = (PendingCall) obj;
                RemoteException remoteException = new RemoteException(String.valueOf(connection.name).concat(" : Binder has died."));
                TaskCompletionSourceWrapper taskCompletionSourceWrapper = pendingCall.completionSource;
                // Calls without a completion source are skipped here, but the clear below still
                // removes them.
                if (taskCompletionSourceWrapper != null) {
                    taskCompletionSourceWrapper.trySetException(remoteException);
                }
            }
            // Clearing only after the loop keeps the list unchanged while it is walked by index.
            connection.pendingCalls.clear();
            // Unbinding holds connection.lock, the same monitor other code on the holder can
            // synchronize on.
            synchronized (connection.lock) {
                connection.unbind();
            }
            return;
        }
        DeathNotifier.onBinderDied();
    }
}
