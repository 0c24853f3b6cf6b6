/*
 * Holds one boolean flag, created through the shared flag registry factory with a default of
 * false.
 */
package unnamed;

public final class MeasurementFlags2 {
    public static final BooleanFlag LAST_DEEP_LINK_REFERRER_CAMPAIGN;

    static {
        LAST_DEEP_LINK_REFERRER_CAMPAIGN = FlagRegistry.factory.createFlag("measurement.sdk.collection.last_deep_link_referrer_campaign2", false);
    }
}
