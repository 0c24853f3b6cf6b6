/*
 * Provides one shared ValueEncoder instance and registers a chain of Annotated descriptors with
 * ClassRegistry when the class first loads.
 */
package unnamed;

public final class AnnotatedTypeAdapter implements ValueEncoder {

    /**
     * Shared instance.
     */
    public static final AnnotatedTypeAdapter INSTANCE = new AnnotatedTypeAdapter();

    @Override
    public final void encode(Object object, Object ctx) {
        if (object == null) {
            EncoderContext context = (EncoderContext) ctx;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        // The chain is built from the inside out. The innermost level pairs Annotated.class with
        // EncodingStrategy(1). Each outer level wraps the previous one with withIndex, using 2, 3,
        // 4 and then 5, and pairs the result with Annotated.class again, giving five class levels
        // in all.
        ClassRegistry.register(
                ClassRegistry.withClass(Annotated.class,
                        ClassRegistry.withIndex(
                                ClassRegistry.withClass(Annotated.class,
                                        ClassRegistry.withIndex(
                                                ClassRegistry.withClass(Annotated.class,
                                                        ClassRegistry.withIndex(
                                                                ClassRegistry.withClass(Annotated.class,
                                                                        ClassRegistry.withIndex(
                                                                                ClassRegistry.withClass(Annotated.class, new EncodingStrategy(1)),
                                                                                2)),
                                                                3)),
                                                4)),
                                5)));
    }

}
