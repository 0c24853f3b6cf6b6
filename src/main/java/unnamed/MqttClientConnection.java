package unnamed;

import android.os.Bundle;
import android.util.Log;

import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;

import za.co.melsania.genesissystems.control.mqtt.MqttService;

/**
 * One client connection that MqttService keeps in its clientMap under its client handle: the
 * Paho client, its connect options and the connect state that the network receiver
 * (AppEventReceiver kind 10) reads when the device goes on- or offline. Results go back to the
 * client through MqttService.sendResult.
 */
public final class MqttClientConnection {
    public final MqttService service;
    public final String clientHandle;
    public final String activityToken;
    public MqttAsyncClient client;
    public MqttConnectOptions connectOptions;
    public boolean closing;
    public boolean connecting;
    public boolean pendingConnect;

    public MqttClientConnection(MqttService service, String clientHandle, String activityToken) {
        this.service = service;
        this.clientHandle = clientHandle;
        this.activityToken = activityToken;
    }

    public synchronized void setConnecting(boolean connecting) {
        this.connecting = connecting;
    }

    /** Reports a failed connect to the client, with the error in the result bundle. */
    public void notifyFailure(Bundle bundle, Exception error) {
        bundle.putString("MqttService.errorMessage", error.getLocalizedMessage());
        bundle.putSerializable("MqttService.exception", error);
        service.sendResult(clientHandle, MqttStatus.ERROR, bundle);
    }

    /** The connection is gone (e.g. the device went offline): the client is told, and connects again when the network returns. */
    public void connectionLost(Throwable cause) {
        Log.d("MqttConnection", "connectionLost(" + cause.getMessage() + ")");
        pendingConnect = true;
        Bundle bundle = new Bundle();
        bundle.putString("MqttService.callbackAction", "onConnectionLost");
        bundle.putString("MqttService.errorMessage", cause.getMessage());
        bundle.putSerializable("MqttService.exception", cause);
        service.sendResult(clientHandle, MqttStatus.OK, bundle);
    }
}
