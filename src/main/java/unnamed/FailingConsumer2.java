/*
 * accept throws on every call and uses its arguments only for a null check: input null reaches
 * throw null, which raises a NullPointerException, and anything else raises ClassCastException.
 */
package unnamed;

/**
 * An {@link Acceptor2} whose {@link #accept} always throws.
 */
public final class FailingConsumer2 implements Acceptor2 {
    public static final FailingConsumer2 INSTANCE = new FailingConsumer2();

    static {
        Class<RecordType> type = RecordType.class;
        TypeRegistry.seal(TypeRegistry.bind(RecordType.class, TypeRegistry.tagged(TypeRegistry.bind(type, new SlotKey(1)), 2)));
    }

    @Override
    public final void accept(Object input, Object output) {
        if (input == null) {
            EncoderContext context = (EncoderContext) output;
            throw null;
        }
        throw new ClassCastException();
    }
}
