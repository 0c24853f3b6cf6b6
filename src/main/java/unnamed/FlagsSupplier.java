/*
 * Five shared instances each return one configuration flag value from get, chosen by type. Types 0
 * to 2 read named flags from FlagRegistry.DEFAULT with a default value. Type 3 reads
 * FeatureFlagHolder.FLAG, and any other type reads ExtraFeatureFlagHolder.FLAG.
 */
package unnamed;

import java.util.List;

public final class FlagsSupplier implements ValueSupplier, FlagSource {
    public static final FlagsSupplier INT_FLAG = new FlagsSupplier((byte) 0);
    public static final FlagsSupplier LONG_FLAG = new FlagsSupplier((byte) 1);
    public static final FlagsSupplier STRING_FLAG = new FlagsSupplier((byte) 2);
    public static final FlagsSupplier BOOLEAN_FLAG = new FlagsSupplier((byte) 3);
    public static final FlagsSupplier BOOLEAN_DEFAULT_FLAG = new FlagsSupplier((byte) 4);
    public final byte type;

    @Override
    public Object get() {
        switch (this.type) {
            case 0: {
                // Reading this static field forces MeasurementFlags to initialize before the flag
                // is read; the local itself is never read.
                List flags = MeasurementFlags.FLAGS;
                // Called only for its effect; the returned value is discarded.
                FlagProviderHolder.INSTANCE.get();
                // The long flag, whose default is 4, is narrowed to int, so a value above
                // Integer.MAX_VALUE would wrap.
                return Integer.valueOf((int) ((Long) FlagRegistry.DEFAULT.longFlag(17, 4L, "measurement.lifetimevalue.max_currency_tracked")
                        .get()).longValue());
            }
            case 1: {
                List flags = MeasurementFlags.FLAGS;
                FlagProviderHolder.INSTANCE.get();
                return (Long) FlagRegistry.DEFAULT.longFlag(67, 7200000L, "measurement.redaction.app_instance_id.ttl").get();
            }
            case 2: {
                List flags = MeasurementFlags.FLAGS;
                FlagProviderHolder.INSTANCE.get();
                return (String) FlagRegistry.DEFAULT.stringFlag(64, "measurement.rb.attribution.query_parameters_to_remove", "").get();
            }
            case 3: {
                List flags = MeasurementFlags.FLAGS;
                // The supplier's value is only cast, which throws ClassCastException if it has
                // another type. The flag itself is read from the static FLAG.
                FeatureFlagHolder holder = (FeatureFlagHolder) FeatureFlagProvider.INSTANCE.supplier.value;
                return (Boolean) FeatureFlagHolder.FLAG.get();
            }
            default: {
                ExtraFeatureFlagHolder holder = (ExtraFeatureFlagHolder) ExtraFeatureFlagProvider.INSTANCE.supplier.value;
                boolean enabled = (Boolean) ExtraFeatureFlagHolder.FLAG.get();
                // Unboxes the flag, then boxes it again into a new Boolean instance.
                return new Boolean(enabled);
            }
        }
    }

    public FlagsSupplier(byte b) {
        this.type = b;
    }
}
