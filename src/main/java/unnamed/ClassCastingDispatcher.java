/*
 * Provides one shared instance, created when the class loads. The same static block builds a
 * ClassRegistry2 chain for Annotated from a Factory(1) with tags 2 and 3.
 */
package unnamed;

public final class ClassCastingDispatcher implements Acceptor2 {
   public static final ClassCastingDispatcher INSTANCE;

   static {
      ClassCastingDispatcher instance = new ClassCastingDispatcher();
      INSTANCE = instance;
      Class<Annotated> annotatedClass = Annotated.class;
      ClassRegistry2.build(ClassRegistry2.annotate(annotatedClass, ClassRegistry2.withTag(ClassRegistry2.annotate(annotatedClass, ClassRegistry2.withTag(ClassRegistry2.annotate(annotatedClass, new Factory(1)), 2)), 3)));
   }

   @Override
   public final void accept(Object value, Object output) {
      if (value == null) {
         Input input = (Input) output;
         throw null;
      } else {
         // A non-null value always ends in ClassCastException.
         throw new ClassCastException();
      }
   }
}
