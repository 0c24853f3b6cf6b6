package unnamed;

import android.util.Log;

import za.co.melsania.genesissystems.services.MqttForegroundService;

/**
 * Scheduled by MqttForegroundService.publishTrigger: when the broker has not answered a published
 * trigger in time, the trigger stops being pending and its result is reported as failed ("0").
 */
public final class TimeoutTask implements Runnable {
    public final MqttForegroundService service;
    public final String triggerId;
    public final byte kind;

    public TimeoutTask(MqttForegroundService service, String triggerId, byte kind) {
        this.service = service;
        this.triggerId = triggerId;
        this.kind = kind;
    }

    @Override
    public void run() {
        service.timeoutFutures.remove(triggerId);
        SyncRequest trigger = service.pendingTriggers.remove(triggerId);
        if (trigger != null) {
            Log.w("MqttForegroundService", "Trigger ID=" + triggerId + " timed out waiting for server reply");
            service.notifyTriggerResult(trigger, "0", "Timeout waiting for server reply");
        }
    }
}
