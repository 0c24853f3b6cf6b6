/*
 * Bridges Android service binding events into a client's message handler. On connect it wraps the
 * binder in a ServiceBrokerProxy under the client's brokerLock and posts message 7 carrying its
 * connectionId and a PostInitCallback. On disconnect it clears the broker and posts message 6. A
 * null binder instead posts message 4 or 5, depending on the client's connection state. All
 * follow-up work happens on the client's handler, not in these callbacks.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;

public final class GmsServiceConnection implements ServiceConnection {
    public final ServiceClient client;
    public final int connectionId;

    public GmsServiceConnection(ServiceClient gmsClient, int i) {
        this.client = gmsClient;
        this.connectionId = i;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Handler handler;
        ServiceClient owner = this.client;
        // A null binder is reported rather than stored. The state is read under stateLock, and the
        // message's first argument is the client's current disconnectCount, not this connection's
        // id.
        if (iBinder == null) {
            byte state;
            synchronized (owner.stateLock) {
                state = owner.connectionState;
            }
            int what;
            if (state == 3) {
                owner.connectingWithNullBinder = true;
                what = 5;
            } else {
                what = 4;
            }
            handler = owner.handler;
            handler.sendMessage(handler.obtainMessage(what, owner.disconnectCount.get(), 16));
            return;
        }
        // The broker is replaced under brokerLock so readers holding that lock never see a
        // half-set value. If the binder already supplies a local ServiceBrokerProxy it is reused;
        // otherwise a new proxy wraps the remote binder.
        synchronized (owner.brokerLock) {
            IInterface localBroker = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
            owner.serviceBroker = localBroker != null && localBroker instanceof ServiceBrokerProxy
                    ? (ServiceBrokerProxy) localBroker
                    : new ServiceBrokerProxy(iBinder);
        }
        ServiceClient gmsClient = this.client;
        int connectionId = this.connectionId;
        PostInitCallback callback = new PostInitCallback(gmsClient, 0, null);
        handler = gmsClient.handler;
        handler.sendMessage(handler.obtainMessage(7, connectionId, -1, callback));
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        Handler handler;
        ServiceClient gmsClient = this.client;
        // The broker is cleared before message 6 is posted, so handler code that runs afterwards
        // sees null under brokerLock.
        synchronized (gmsClient.brokerLock) {
            gmsClient.serviceBroker = null;
        }

        gmsClient = this.client;
        int connectionId = this.connectionId;
        handler = gmsClient.handler;
        handler.sendMessage(handler.obtainMessage(6, connectionId, 1));
    }
}
