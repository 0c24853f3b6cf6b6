/*
 * Continuation that stores an incoming result and marks state by setting its sign bit. It then
 * calls factory.apply with itself, so the factory can pick up where it left off.
 */
package unnamed;

public final class InputBinding extends ContinuationBase {
   public InputSource target;
   public Object input;
   public int state;
   public final InputSource factory;

   @Override
   public final Object onInput(Object result) {
      this.input = result;
      this.state |= Integer.MIN_VALUE;
      return this.factory.apply(null, this);
   }

   public InputBinding(InputSource factory, ContinuationBase parent) {
      super(parent);
      this.factory = factory;
   }
}
