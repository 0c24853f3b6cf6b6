/*
 * Provides a shared Acceptor2 whose accept never returns normally: a null value raises
 * NullPointerException through throw null, and any other value raises ClassCastException. The
 * static block creates the instance and registers with ClassRegistry2 an Annotated2 descriptor
 * nested three deep, tagged 2 and 3 around an Arg of 1.
 */
package unnamed;

public final class ThrowingEncoder implements Acceptor2 {
    public static final ThrowingEncoder INSTANCE;

    @Override
    public final void accept(Object value, Object output) {
        if (value == null) {
            Input input = (Input) output;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        INSTANCE = new ThrowingEncoder();
        ClassRegistry2.register(ClassRegistry2.attach(Annotated2.class, ClassRegistry2.tagged(ClassRegistry2
                .attach(Annotated2.class, ClassRegistry2.tagged(ClassRegistry2
                        .attach(Annotated2.class, new Arg(1)), 2)), 3)));
    }
}
