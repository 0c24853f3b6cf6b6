/*
 * A single shared Acceptor2 whose static block seals a ClassRegistry2 entry built from Annotated,
 * Factory(1) and tag number 2. accept never returns normally: a null builder leads to a
 * NullPointerException, and any other builder to a ClassCastException.
 */
package unnamed;

public final class NullSafeSetter implements Acceptor2 {
  public static final NullSafeSetter INSTANCE = new NullSafeSetter();

  static {
    ClassRegistry2.seal(
        ClassRegistry2.addClass(
            Annotated.class,
            ClassRegistry2.withTagNumber(
                ClassRegistry2.addClass(
                    Annotated.class,
                    new Factory(1)),
                2)));
  }

  @Override
  public final void accept(Object builder, Object value) {
    if (builder == null) {
      Input input = (Input) value;
      throw null;
    }
    throw new ClassCastException();
  }
}
