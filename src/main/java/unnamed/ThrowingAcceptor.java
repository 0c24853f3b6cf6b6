/*
 * A singleton Acceptor2 whose accept never completes normally: every path ends in a throw.
 */
package unnamed;

public final class ThrowingAcceptor implements Acceptor2 {
    public static final ThrowingAcceptor INSTANCE = new ThrowingAcceptor();

    static {
        // Runs once at class load and builds nested Annotated bindings, tagged 2 and then 3,
        // around Factory(1).
        ClassRegistry2.build(
            ClassRegistry2.bind(Annotated.class,
            ClassRegistry2.tag(
                ClassRegistry2.bind(Annotated.class,
                ClassRegistry2.tag(
                        ClassRegistry2.bind(Annotated.class,
                        new Factory(1)),
                2)),
            3)));
    }

    @Override
    public final void accept(Object input, Object entryList) {
        if (input == null) {
            Input inputParam = (Input) entryList;
            throw null;
        }
        throw new ClassCastException();
    }
}
