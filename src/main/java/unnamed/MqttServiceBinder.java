package unnamed;

import android.os.Binder;

import za.co.melsania.genesissystems.control.mqtt.MqttService;

/**
 * Binder that gives bound clients access to the MqttService.
 */
public final class MqttServiceBinder extends Binder {

    public final MqttService service;

    public MqttServiceBinder(MqttService ts) {
        super();
        service = ts;
    }

}
