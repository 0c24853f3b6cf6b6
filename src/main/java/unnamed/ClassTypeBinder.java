/*
 * Binder whose static initializer registers nested Annotated2 bindings when the class loads; its
 * accept method only throws, with the exception type depending on whether the value is null.
 */
package unnamed;

/**
 * Every accept call ends in an exception, so this binder never writes anything.
 */
public final class ClassTypeBinder implements Acceptor2 {
   public static final ClassTypeBinder INSTANCE = new ClassTypeBinder();

   static {
      // Builds six nested bind levels from the inside out, starting at Arg(1) and tagging the
      // outer levels with indices 2 through 6, then hands the result to finish.
      ClassRegistry2.finish(
         ClassRegistry2.bind(Annotated2.class,
            ClassRegistry2.withIndex(ClassRegistry2.bind(Annotated2.class,
               ClassRegistry2.withIndex(ClassRegistry2.bind(Annotated2.class,
                  ClassRegistry2.withIndex(ClassRegistry2.bind(Annotated2.class,
                     ClassRegistry2.withIndex(ClassRegistry2.bind(Annotated2.class,
                        ClassRegistry2.withIndex(ClassRegistry2.bind(Annotated2.class, new Arg(1)), 2)), 3)), 4)), 5)), 6)));
   }

   @Override
   public void accept(Object value, Object context) {
      if (value == null) {
         Input input = (Input)context;
         // throw null raises a NullPointerException, so a null value fails with that exception and
         // any other value fails with ClassCastException.
         throw null;
      } else {
         throw new ClassCastException();
      }
   }
}
