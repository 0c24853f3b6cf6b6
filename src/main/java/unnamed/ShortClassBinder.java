/*
 * Binder that registers four nested Annotated2 binding levels when the class loads. Its encode
 * method always throws.
 */
package unnamed;

public final class ShortClassBinder implements Acceptor2 {
   public static final ShortClassBinder INSTANCE = new ShortClassBinder();

   static {
      // Same nesting pattern as the six-level binder, but the outer levels carry indices 2 through
      // 4 only.
      ClassRegistry2.finish(
         ClassRegistry2.bind(Annotated2.class,
            ClassRegistry2.withIndex(ClassRegistry2.bind(Annotated2.class,
               ClassRegistry2.withIndex(ClassRegistry2.bind(Annotated2.class,
                  ClassRegistry2.withIndex(ClassRegistry2.bind(Annotated2.class, new Arg(1)), 2)), 3)), 4)));
   }

   @Override
   public void encode(Object value, Object context) {
      if (value == null) {
         Input input = (Input)context;
         // NullPointerException for null input and ClassCastException otherwise, so no value is
         // ever encoded.
         throw null;
      } else {
         throw new ClassCastException();
      }
   }
}
