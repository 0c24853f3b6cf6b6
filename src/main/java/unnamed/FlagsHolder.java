/*
 * Builds a static int table whose first entry is 1 and whose remaining entries stay 0.
 */
package unnamed;

public abstract class FlagsHolder {
   public static final int[] flags;

   static {
      // Sized from StringUtils2.enumValues(3).
      int[] values = new int[StringUtils2.enumValues(3).length];
      try {
         values[0] = 1;
      } catch (NoSuchFieldError e) {
      }
      flags = values;
   }
}
