/*
 * Exposes one shared BooleanFlag, created at class load through FlagFactory.instance.
 */
package unnamed;

public final class FeatureFlags {
    public static final BooleanFlag featureFlag = FlagFactory.instance.createFlag("45801916", false);
}
