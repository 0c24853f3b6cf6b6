/*
 * Encoder singleton whose class initializer builds a ClassRegistry chain for ErrorCode. The chain
 * starts from EncodingStrategy(1), registers ErrorCode six times, and applies tags 2 through 6
 * between successive registrations. Its encode method never returns normally: a null value throws
 * NullPointerException and any other value throws ClassCastException.
 */
package unnamed;

public final class ErrorCodeChainRegistration implements ObjectEncoder {

    public static final ErrorCodeChainRegistration INSTANCE = new ErrorCodeChainRegistration();

    static {
        Class<ErrorCode> first = ErrorCode.class;
        Class<ErrorCode> second = ErrorCode.class;
        Class<ErrorCode> third = ErrorCode.class;
        Class<ErrorCode> fourth = ErrorCode.class;
        Class<ErrorCode> fifth = ErrorCode.class;
        ClassRegistry.build(ClassRegistry.register(ErrorCode.class,
                ClassRegistry.tag(ClassRegistry.register(fifth,
                ClassRegistry.tag(ClassRegistry.register(fourth, ClassRegistry.tag(ClassRegistry.register(third, ClassRegistry.tag(ClassRegistry.register(second, ClassRegistry.tag(ClassRegistry.register(first, new EncodingStrategy(1)), 2)), 3)), 4)), 5)), 6)));
    }

    @Override
    public final void encode(Object value, Object dataEncoderContext) {
        if (value == null) {
            // The cast runs before the throw, so a context of the wrong type raises
            // ClassCastException instead.
            EncoderContext context = (EncoderContext) dataEncoderContext;
            throw null;
        }
        throw new ClassCastException();
    }
}
