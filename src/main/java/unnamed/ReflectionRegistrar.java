/*
 * When the class loads, registers bindings for Annotated with ClassRegistry2. encode always
 * throws: NullPointerException for a null value, ClassCastException otherwise.
 */
package unnamed;

public final class ReflectionRegistrar implements ObjectEncoder {
    public static final ReflectionRegistrar INSTANCE = new ReflectionRegistrar();

    static {
        Class<Annotated> annotatedObjectClass = Annotated.class;

        // Factory(1) is bound innermost, then wrapped with tags 2 and 3.
        ClassRegistry2.register(ClassRegistry2.bind(annotatedObjectClass, ClassRegistry2.withTag(ClassRegistry2.bind(annotatedObjectClass, ClassRegistry2.withTag(ClassRegistry2.bind(annotatedObjectClass, new Factory(1)), 2)), 3)));
    }

    @Override
    public final void encode(final Object value, final Object context) {
        if (value == null) {
            Builder builder = (Builder) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
