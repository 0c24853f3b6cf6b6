/*
 * Runs one service action on whatever thread executes it: action 0 ensures the connection, and any
 * other value publishes online status.
 */
package unnamed;

import za.co.melsania.genesissystems.services.MqttForegroundService;

public final class ServiceActionRunnable implements Runnable {
    public final byte action;
    public final MqttForegroundService service;

    public ServiceActionRunnable(final MqttForegroundService service, final byte action) {
        super();
        this.action = action;
        this.service = service;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.service.ensureConnected();
                return;
            default:
                this.service.publishOnlineStatus();
        }
    }
}
