/*
 * At class load, registers the same annotated class four times, adds tags 2, 3 and 4 around a base
 * factory, then builds the registry. Both branches of apply throw.
 */
package unnamed;

public final class ClassMapper implements ValueEncoder {
    public static final ClassMapper INSTANCE = new ClassMapper();

    static {
        Class<Annotated> cls = Annotated.class;
        Class<Annotated> cls1 = Annotated.class;
        Class<Annotated> cls2 = Annotated.class;
        // Read from the inside out: register with Factory(1), tag 2, register, tag 3, register,
        // tag 4, a final register, then build.
        ClassRegistry.build(ClassRegistry.register(Annotated.class, ClassRegistry.withTag(ClassRegistry.register(cls2, ClassRegistry.withTag(ClassRegistry.register(cls1, ClassRegistry.withTag(ClassRegistry.register(cls, new Factory(1)), 2)), 3)), 4)));
    }

    @Override
    public final void apply(Object obj, Object obj2) {
        if (obj == null) {
            EncodingSink sink = (EncodingSink) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
