package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import za.co.melsania.genesissystems.services.MqttServiceHelper;

/**
 * The ServiceConnection MqttServiceHelper binds MqttForegroundService with: on connect it keeps
 * the service and marks the helper bound, on disconnect it clears both.
 */
public final class BindingConnection implements ServiceConnection {
    public final Object target;
    public final byte kind;

    public BindingConnection(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        MqttServiceHelper helper = (MqttServiceHelper) target;
        helper.myService = ((LocalBinder) binder).service;
        helper.bound = true;
        Log.i("MqttServiceHelper", "Service Bound");
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        MqttServiceHelper helper = (MqttServiceHelper) target;
        helper.bound = false;
        helper.myService = null;
        Log.i("MqttServiceHelper", "Service Disconnected");
    }
}
