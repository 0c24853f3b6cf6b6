/*
 * Implements Acceptor2 with an accept method that throws NullPointerException for a null hierarchy
 * and ClassCastException otherwise. Loading the class registers Annotated through ClassRegistry2.
 */
package unnamed;

public final class ThrowingReceiver implements Acceptor2 {
  public static final ThrowingReceiver INSTANCE = new ThrowingReceiver();

  // never completes normally
  @Override
  public void accept(Object hierarchy, Object id) {
    if (hierarchy == null) {
      Input input = (Input) id;
      throw new NullPointerException();
    }
    throw new ClassCastException();
  }

  static {
    Class<Annotated> annotatedType = Annotated.class;
    Class<Annotated> repeatedType = Annotated.class;
    // Factory(1) is wrapped with Annotated.class and tag 2, then again with tag 3, then wrapped
    // once more with Annotated.class before it is registered.
    ClassRegistry2.register(ClassRegistry2.withFactory(Annotated.class,
            ClassRegistry2.withTag(
                ClassRegistry2.withFactory(repeatedType,
                    ClassRegistry2.withTag(
                        ClassRegistry2.withFactory(annotatedType,
                            new Factory(1)),
                        2)),
                3)));
  }
}
