/*
 * accept never returns normally: a null target throws NullPointerException through throw null, and
 * any other target throws ClassCastException; loading the class registers a binding.
 */
package unnamed;

public final class ConfigConsumer implements Acceptor2 {
   public static final ConfigConsumer INSTANCE = new ConfigConsumer();

   static {
      ClassRegistry2.register(ClassRegistry2.bind(Annotated2.class, new Arg(1)));
   }

   @Override
   public final void accept(Object target, Object source) {
      if (target == null) {
         Input input = (Input)source;
         throw null;
      }
      throw new ClassCastException();
   }
}
