/*
 * Encoder singleton whose class initializer registers ErrorCode once with EncodingStrategy(1).
 * encode always throws: NullPointerException for a null value and ClassCastException otherwise.
 */
package unnamed;

public final class ErrorCodeRegistration implements ObjectEncoder {

    public static final ErrorCodeRegistration INSTANCE = new ErrorCodeRegistration();

    static {
        ClassRegistry.build(ClassRegistry.register(ErrorCode.class, new EncodingStrategy(1)));
    }

    @Override
    public final void encode(Object value, Object dataEncoderContext) {
        if (value == null) {
            EncoderContext context = (EncoderContext) dataEncoderContext;
            throw null;
        }
        throw new ClassCastException();
    }
}
