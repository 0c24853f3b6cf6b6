package unnamed;

/**
 * Holds one Delegate, set at construction and never reassigned.
 */
public final class Wrapper2 {
   public final Delegate delegate;

   public Wrapper2(final Delegate delegate) {
      this.delegate = delegate;
   }
}
