/*
 * Provides a shared encoder whose class initialization registers Annotated2 with ClassRegistry
 * through nested register and withIndex calls, using indexes 2 to 5 around Arg(1). encode never
 * returns normally.
 */
package unnamed;

public final class ReflectionConfig implements ObjectEncoder {
    public static final ReflectionConfig INSTANCE = new ReflectionConfig();

    static {
        ClassRegistry.build(
            ClassRegistry.register(Annotated2.class,
            ClassRegistry.withIndex(ClassRegistry.register(Annotated2.class,
            ClassRegistry.withIndex(ClassRegistry.register(Annotated2.class,
            ClassRegistry.withIndex(ClassRegistry.register(Annotated2.class,
            ClassRegistry.withIndex(ClassRegistry.register(Annotated2.class, new Arg(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public final void encode(final Object obj, final Object builder) {
        // A non-null value never has the encoded type; a null one fails on use
        if (obj == null) {
            // The cast comes first, so a builder that is not a Builder gives ClassCastException
            // before throw null raises NullPointerException.
            final Builder target = (Builder) builder;
            throw null;
        }
        throw new java.lang.ClassCastException();
    }
}
