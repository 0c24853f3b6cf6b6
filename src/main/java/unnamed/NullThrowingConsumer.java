/*
 * Encoder whose accept always throws; loading the class also registers ErrorCode with
 * ClassRegistry.
 */
package unnamed;

public final class NullThrowingConsumer implements ObjectEncoder {
    public static final NullThrowingConsumer INSTANCE = new NullThrowingConsumer();

    static {

        ClassRegistry.register(ClassRegistry.build(ErrorCode
                .class, ClassRegistry.withSize(ClassRegistry.build(ErrorCode.class,
                        new EncodingStrategy(1)), 2)));
    }

    @Override
    public final void accept(Object obj, Object builder) {
        // A null object throws NullPointerException through throw null, and any other object
        // throws ClassCastException.
        if (obj == null) {
            Builder context = (Builder) builder;
            throw null;
        }
        throw new ClassCastException();
    }

}
