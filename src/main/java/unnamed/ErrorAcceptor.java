/*
 * Acceptor2 whose accept never returns normally. A null target casts the value to Annotated2 and
 * then throws a NullPointerException. Any other target throws a ClassCastException. Loading the
 * class registers a binding through ClassRegistry2.
 */
package unnamed;

public final class ErrorAcceptor implements Acceptor2 {

  public static final ErrorAcceptor INSTANCE = new ErrorAcceptor();

  @Override
  public void accept(Object target, Object value) {
    if (target == null) {
      Annotated2 input = (Annotated2)value;
      throw null;
    }
    throw new ClassCastException();
  }

  static {
    ClassRegistry2.install(ClassRegistry2.bind(RegisteredType.class, new Arg(1)));
  }
}
