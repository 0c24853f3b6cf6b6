package unnamed;

/**
 * Loading this class, such as on first use of INSTANCE, runs the ClassRegistry registration once.
 */
public final class ThrowingConsumer6 implements Acceptor2 {
    public static final ThrowingConsumer6 INSTANCE = new ThrowingConsumer6();

    static {
        ClassRegistry.register(ClassRegistry.init(Annotated.class, new FieldTag(1)));
    }

    // Never completes: a null value fails after the context cast, anything else is rejected
    @Override
    public final void accept(Object value, Object target) {
        if (value == null) {
            EncodingContext context = (EncodingContext) target;
            throw null;
        }
        throw new ClassCastException();
    }
}
