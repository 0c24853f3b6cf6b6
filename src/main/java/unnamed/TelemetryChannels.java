/*
 * Holds the two telemetry feature versions, both at version 1, and a suspending helper that
 * updates a keyed store entry.
 */
package unnamed;

public abstract class TelemetryChannels {

    public static final Object subscribe(KeyedStore store, String key, ContinuationBase continuation) {
        Object result = store.update(key, new FunctionAdapter((byte) 26), continuation);
        // Returns the suspension marker when the update suspends, so the caller suspends too;
        // otherwise Unit once it completes.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    public static final FeatureVersion CLIENT_TELEMETRY = new FeatureVersion(1L, "CLIENT_TELEMETRY");
    public static final FeatureVersion CLIENT_NOTIFICATION_TELEMETRY = new FeatureVersion(1L, "CLIENT_NOTIFICATION_TELEMETRY");
    public static final FeatureVersion[] ALL_CHANNELS = {TelemetryChannels.CLIENT_TELEMETRY, TelemetryChannels.CLIENT_NOTIFICATION_TELEMETRY};
}
