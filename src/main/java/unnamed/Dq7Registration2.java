/*
 * Registers one builder for Annotated backed by Factory(1) during class initialization and exposes
 * a shared INSTANCE implementing Acceptor2.
 */
package unnamed;

public final class Dq7Registration2 implements Acceptor2 {
   public static final Dq7Registration2 INSTANCE = new Dq7Registration2();

   static {
      ClassRegistry2.register(ClassRegistry2.builderFor(Annotated.class, new Factory(1)));
   }

   @Override
   public final void accept(Object table, Object registry) {
      if (table == null) {
         AcceptorContext context = (AcceptorContext)registry;
         throw null;
      }
      throw new ClassCastException();
   }
}
