/*
 * Implements Acceptor2 with one shared instance. Loading the class registers a binding with
 * ClassRegistry2 that nests Annotated2 three times, wrapping the inner bindings at depths 2 and 3.
 */
package unnamed;

public final class ConsumerStub implements Acceptor2 {
    public static final ConsumerStub INSTANCE;

    static {
        INSTANCE = new ConsumerStub();
        // Runs once when the class is first loaded, after INSTANCE has been assigned.
        ClassRegistry2.register(
                ClassRegistry2.bind(Annotated2.class,
                        ClassRegistry2.withDepth(
                                ClassRegistry2.bind(Annotated2.class,
                                        ClassRegistry2.withDepth(
                                                ClassRegistry2.bind(Annotated2.class, new Arg(1)), 2)), 3)));
    }

    @Override
    public final void accept(Object value, Object builder) {
        // Every path fails: a null value raises a NullPointerException, any other value a ClassCastException.
        if (value == null) {
            ValueBuilder target = (ValueBuilder) builder;
            throw null;
        }
        throw new ClassCastException();
    }
}
