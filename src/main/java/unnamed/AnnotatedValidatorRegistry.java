/*
 * Exposes one shared ValueEncoder instance and registers an Annotated descriptor chain with
 * ClassRegistry when the class is first loaded.
 */
package unnamed;

public final class AnnotatedValidatorRegistry implements ValueEncoder {

    /**
     * The instance.
     */
    public static final AnnotatedValidatorRegistry INSTANCE = new AnnotatedValidatorRegistry();

    @Override
    public final void encode(Object object, Object ctx) {
        if (object == null) {
            EncoderContext context = (EncoderContext) ctx;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        // The chain has three class levels: EncodingStrategy(1) is innermost, wrapped by withIndex
        // 2 and then withIndex 3, and each level is paired with Annotated.class.
        ClassRegistry.register(
                ClassRegistry.withClass(Annotated.class,
                        ClassRegistry.withIndex(
                                ClassRegistry.withClass(Annotated.class,
                                        ClassRegistry.withIndex(
                                                ClassRegistry.withClass(Annotated.class, new EncodingStrategy(1)),
                                                2)),
                                3)));
    }
}
