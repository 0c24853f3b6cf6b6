/*
 * Ignores its input and always returns the int fixed at construction, boxed as an Integer.
 */
package unnamed;

public final class ConstantFunction implements Transformer {
   public final int value;

   public ConstantFunction(int value) {
      this.value = value;
   }

   @Override
   public final Object apply(Object input) {
      return Integer.valueOf(this.value);
   }
}
