/*
 * Registers a nested builder chain for Annotated and exposes one shared INSTANCE: three builders
 * for Annotated are nested, the inner two passed through withOrder with 2 and then 3, around
 * Factory(1).
 */
package unnamed;

public final class Dq7ExtendedRegistration implements Acceptor2 {
   public static final Dq7ExtendedRegistration INSTANCE = new Dq7ExtendedRegistration();

   static {
      // Runs once, the first time this class is initialized, for example when INSTANCE is first
      // read.
      ClassRegistry2.register(ClassRegistry2.builderFor(Annotated.class, ClassRegistry2.withOrder(ClassRegistry2.builderFor(Annotated.class, ClassRegistry2.withOrder(ClassRegistry2.builderFor(Annotated.class, new Factory(1)), 2)), 3)));
   }

   @Override
   public final void accept(Object descriptor, Object builder) {
      if (descriptor == null) {
         AcceptorContext context = (AcceptorContext)builder;
         throw null;
      }
      throw new ClassCastException();
   }
}
