/*
 * Supplies one of three flag values, chosen by the kind byte, and holds a static helper that
 * merges field maps. Kind 0 returns a long flag narrowed to int, kind 2 one Boolean flag, and any
 * other kind a second Boolean flag. The static instances cover kinds 0, 2 and 3.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.List;

public final class FlagSupplier implements ValueSupplier {
   public static final FlagSupplier INT_FLAG = new FlagSupplier((byte)0);
   public static final FlagSupplier BOOLEAN_FLAG= new FlagSupplier((byte)2);
   public static final FlagSupplier OTHER_BOOLEAN_FLAG = new FlagSupplier((byte)3);
   public final byte kind;
   

   public FlagSupplier(byte kind) {
      this.kind = kind;
   }

   // Copies the target map first when it may not be changed
   public static final FieldMap mergeMaps(Object target, Object source) {
      FieldMap merged = (FieldMap)target;
      AbstractMap other = (FieldMap)source;
      // An empty source returns the target as is, even when it is immutable.
      if(!other.isEmpty()) {
         if(!merged.isMutable) {
            // An immutable empty target is replaced by a new map, and a non-empty one is copied
            // and the copy marked mutable. This means an immutable target is never changed.
            if(merged.isEmpty()) {
               merged = new FieldMap();
            } else {
               merged = new FieldMap(merged);
               merged.isMutable = true;
            }
         }

         merged.checkMutable();
         if(!other.isEmpty()) {
            merged.putAll(other);
         }
      }

      return merged;
   }

   @Override
   public final Object get3() {
      switch(this.kind) {
         case 0:
         {
            List flags = MeasurementFlagRegistry.flags;
            BundleFlags.INSTANCE.get();
            // The long value, default 100, is cast to int, so a value outside int range wraps.
            return (int)((Long)BundleFlagValues.flagFactory.create(3, 100L, "measurement.max_bundles_per_iteration").get()).longValue();
         }
         case 2:
         {
            List flags = MeasurementFlagRegistry.flags;
            BooleanFlagValues values = (BooleanFlagValues)BooleanFlagHolder.INSTANCE.supplier.value;
            return (Boolean)BooleanFlagValues.flag.get();
         }
         default:
         {
            OtherBooleanFlagValues values = (OtherBooleanFlagValues)OtherBooleanFlagHolder.INSTANCE.supplier.value;
            boolean enabled = (Boolean)OtherBooleanFlagValues.flag.get();
            return new Boolean(enabled);
         }
      }
   }
}
