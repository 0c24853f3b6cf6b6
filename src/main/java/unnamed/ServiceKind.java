package unnamed;

import android.util.Log;

/**
 * A callback that needs no target: the kind byte picks its role.
 * Kinds 10, 14, 15, 19, 21 and 22 close a dialog (What's New, the About box, a broadcast message,
 * an info or error notice) and leave the screen as it is; kind 16 is the MQTT helper's listener,
 * which logs each message and status that the broker receiver forwards; kinds 1 and 2 are plain
 * tokens compared by identity.
 */
public final class ServiceKind implements DialogCallback {
    public final byte kind;

    public ServiceKind(byte kind) {
        this.kind = kind;
    }

    @Override
    public void onClose() {
        // The dialog has already dismissed itself; the screen below stays as it was.
        Log.d("ServiceKind", "dialog closed (kind " + kind + ")");
    }

    public void onMessageReceived(String topic, String message) {
        Log.i("MqttWorker", "Message Arrived on topic:" + topic + "[" + message + "]");
    }

    public void onStatusUpdate(String status) {
        Log.i("MqttWorker", "MQTT status: " + status);
    }
}
