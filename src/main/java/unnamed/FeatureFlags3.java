/*
 * Holds two boolean flags, both created at class load from the shared flag factory with default
 * false.
 */
package unnamed;

public final class FeatureFlags3 {
    public static final BooleanFlag PRIMARY_FLAG;
    public static final BooleanFlag SECONDARY_FLAG;

    static {
        FlagFactory factory = FlagSource.factory;
        PRIMARY_FLAG = factory.flag("45808752", false);
        SECONDARY_FLAG = factory.flag("45776567", false);
    }
}
