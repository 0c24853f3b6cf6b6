/*
 * ListenerBase subclass holding a single Listener3 delegate, set once at construction.
 */
package unnamed;

public abstract class DelegatingBase extends ListenerBase {
   public final Listener3 delegate;

   public DelegatingBase(Listener3 delegate) {
      this.delegate = delegate;
   }
}
