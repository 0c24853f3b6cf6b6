package unnamed;

import android.os.Binder;

import za.co.melsania.genesissystems.services.MqttForegroundService;

/**
 * Binder that MqttForegroundService hands to bound clients (MqttServiceHelper), giving them the
 * running service.
 */
public final class LocalBinder extends Binder {

    public final MqttForegroundService service;

    public LocalBinder(MqttForegroundService service) {
        super();
        this.service = service;
    }
}
