/*
 * Shared PairConsumer whose accept never returns normally. Loading the class registers a
 * three-level nested ClassRegistry2 binding for Annotated around a Factory(1).
 */
package unnamed;

public final class ThrowingBiConsumer implements PairConsumer {
    static {
        INSTANCE = new ThrowingBiConsumer();
        ClassRegistry2.register(ClassRegistry2.bind(Annotated.class, ClassRegistry2.withOrder(ClassRegistry2.bind(Annotated.class, ClassRegistry2.withOrder(ClassRegistry2.bind(Annotated.class, new Factory(1)), 2)), 3)));
    }

    public static final ThrowingBiConsumer INSTANCE;

    @Override
    public final void accept(Object serializer, Object value) {
        // A null serializer reaches throw null, which raises NullPointerException. Any other
        // serializer gets a ClassCastException.
        if (serializer == null) {
            Input input = (Input) value;
            throw null;
        }
        throw new ClassCastException();
    }
}
