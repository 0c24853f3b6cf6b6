/*
 * Passes a GeneratedMessage3 straight to the ProxyBase constructor and adds no behavior.
 */
package unnamed;

public final class ThrowableWrapper extends ProxyBase {
   public ThrowableWrapper(GeneratedMessage3 message) {
      super(message);
   }
}
