/*
 * A token stream that rejects string values whose length is above 20000000.
 */
package unnamed;

public final class MaxLengthValidator extends TokenStream {
   public final ReadConstraints constraints;

   public MaxLengthValidator(ReadConstraints constraints, BufferPool bufferPool) {
      super(bufferPool);
      this.constraints = constraints;
   }

   @Override
   public final void validateLength(int length) {
      this.constraints.getClass();
      if (length > 20000000) {
         ReadConstraints.fail("String value length (%d) exceeds the maximum allowed (%d, from %s)", length, 20000000, ReadConstraints.constraintRef("getMaxStringLength"));
         throw null;
      }
   }
}
