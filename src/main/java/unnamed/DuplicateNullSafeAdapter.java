/*
 * A singleton ValueEncoder whose class load registers a KotlinClassRef entry with ClassRegistry.
 */
package unnamed;

public final class DuplicateNullSafeAdapter implements ValueEncoder {
   public static final DuplicateNullSafeAdapter INSTANCE = new DuplicateNullSafeAdapter();

   static {
      ClassRegistry.register(ClassRegistry.entry(KotlinClassRef.class, ClassRegistry.indexed(ClassRegistry.entry(KotlinClassRef.class, new Arg(1)), 2)));
   }

   @Override
   public final void encode(Object value, Object context) {
      if (value == null) {
         EncoderContext encoderContext = (EncoderContext)context;
         throw null;
      } else {
         throw new ClassCastException();
      }
   }
}
