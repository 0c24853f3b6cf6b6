/*
 * Hands each MQTT broadcast to the listener in the helper's settings field. A message broadcast
 * calls onMessageReceived with its topic and message extras, and a status broadcast calls
 * onStatusUpdate. Other actions are ignored.
 */
package za.co.melsania.genesissystems.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.ServiceKind;

// Forwards MQTT message and status broadcasts to the helper's listener
class BrokerReceiver extends BroadcastReceiver {

    public final MqttServiceHelper helper;

    public BrokerReceiver(MqttServiceHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The listener is read on every broadcast, so setting or clearing it on the helper takes
        // effect with the next one; nothing happens while it is null.
        ServiceKind listener = helper.settings;
        if (listener != null) {
            String action = intent.getAction();

            if ("MQTT_MESSAGE_RECEIVED".equals(action)) {
                String topic = intent.getStringExtra("topic");
                String message = intent.getStringExtra("message");
                listener.onMessageReceived(topic, message);
            } else if ("MQTT_STATUS_CHANGED".equals(action)) {
                String status = intent.getStringExtra("status");
                listener.onStatusUpdate(status);
            }
        }
    }
}
