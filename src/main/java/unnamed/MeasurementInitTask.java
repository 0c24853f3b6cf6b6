/*
 * A Runnable that logs measurement start-up events on an AnalyticsCore's event logger, in one of
 * two modes chosen by the constructor. Type 1 always logs sdk_init at the given timestamp. Type 0
 * checks remote config flags first: it logs legacy_initialize when one flag is on, and sdk_init at
 * the timestamp only when two other flags are both on.
 */
package unnamed;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class MeasurementInitTask implements Runnable {

    public final byte type;
    public final AnalyticsCore services;
    public final long timestamp;

    /**
     * The service argument is not stored; this constructor only selects the flag-checked default
     * branch.
     */
    public MeasurementInitTask(AppMeasurementDynamiteService service, AnalyticsCore services, long timestamp) {
        this.type = 0;
        this.services = services;
        this.timestamp = timestamp;
    }

    public MeasurementInitTask(AnalyticsCore services, long timestamp) {
        this.type = 1;
        this.services = services;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        byte type = this.type;
        long timestamp = this.timestamp;
        AnalyticsCore core = services;

        switch (type) {
            case 1: {
                EventLogger logger = core.eventLogger;
                AnalyticsCore.require(logger);
                // Logged at the stored timestamp, not at the time the task runs.
                logger.logEventAt(timestamp, "sdk_init");
                break;
            }
            default: {
                RemoteConfig remoteConfig = core.remoteConfig;
                EventLogger logger = core.eventLogger;
                if (remoteConfig.isEnabled((String) null, FlagKeys.LEGACY_INITIALIZE)) {
                    AnalyticsCore.require(logger);
                    logger.logEvent("legacy_initialize");
                }

                // Both flags must be on; the timing flag alone logs nothing.
                if (remoteConfig.isEnabled((String) null, FlagKeys.SDK_INIT_TIMING) && remoteConfig.isEnabled((String) null, FlagKeys.SDK_INIT_GATE)) {
                    AnalyticsCore.require(logger);
                    logger.logEventAt(timestamp, "sdk_init");
                }
            }
        }
    }
}
