/*
 * Creates two boolean flags once, when the class first loads, from the shared FlagFactory builder,
 * each keyed by its service name with true passed as its value.
 */
package unnamed;

public final class MeasurementFlags {
   public static final BooleanFlag storeNullSafelistFlag;
   public static final BooleanFlag storeSafelistFlag;

   static {
      FlagBuilder builder = FlagFactory.builder;
      storeNullSafelistFlag = builder.booleanFlag("measurement.service.store_null_safelist", true);
      storeSafelistFlag = builder.booleanFlag("measurement.service.store_safelist", true);
   }
}
