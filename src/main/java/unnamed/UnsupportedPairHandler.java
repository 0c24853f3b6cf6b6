/*
 * Accepts no pair: accept throws on every call. Loading the class registers an Annotated2
 * annotation with ClassRegistry2.
 */
package unnamed;

public final class UnsupportedPairHandler implements Acceptor2 {
    public static final UnsupportedPairHandler INSTANCE = new UnsupportedPairHandler();

    static {
        Class<Annotated2> type = Annotated2.class;
        ClassRegistry2.register(ClassRegistry2.annotate(Annotated2.class, ClassRegistry2.withIndex(ClassRegistry2.annotate(type, new Arg(1)), 2)));
    }

    @Override
    public final void accept(Object value, Object context) {
        // A null value ends in NullPointerException unless the context cast fails first, and any
        // other value gives ClassCastException.
        if (value == null) {
            ValueSink sink = (ValueSink) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
