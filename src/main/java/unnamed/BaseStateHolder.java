/*
 * Abstract StateHolder base whose constructor always passes null to the Binder2 superclass.
 */
package unnamed;

public abstract class BaseStateHolder extends Binder2 implements StateHolder {
   public static final int DEFAULT_STATE = 0;

   protected BaseStateHolder() {
      super(null);
   }
}
