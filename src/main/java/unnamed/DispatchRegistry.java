/*
 * Registers a five-level nested descriptor chain for Annotated once, when the class loads, and
 * shares one instance whose accept never returns normally.
 */
package unnamed;

public final class DispatchRegistry implements Acceptor2 {

  public static final DispatchRegistry INSTANCE = new DispatchRegistry();

  static {
    Descriptors.register(
        Descriptors.forType(Annotated.class,
            Descriptors.withIndex(Descriptors.forType(Annotated.class,
                Descriptors.withIndex(Descriptors.forType(Annotated.class,
                    Descriptors.withIndex(Descriptors.forType(Annotated.class,
                        Descriptors.withIndex(Descriptors.forType(Annotated.class, new IndexProperty(1)), 2)), 3)), 4)), 5)));
  }

  @Override
  public final void accept(Object x, Object z) {
    // A null first argument casts z to Input and then ends in a NullPointerException from throw
    // null; any other first argument gets a ClassCastException.
    if (x == null) {
      Input input = (Input) z;
      throw null;
    } else {
      throw new ClassCastException();
    }
  }
}
