/*
 * Singleton ObjectEncoder whose static setup builds ClassRegistry entries for Annotated, wrapping
 * a Factory(1) entry in indexed entries 2 and 3; the built result is not stored. encode throws on
 * every call.
 */
package unnamed;

public final class TypeRegistry implements ObjectEncoder {
    public static final TypeRegistry INSTANCE;

    @Override
    public final void encode(Object source, Object target) {
        if (source == null) {
            Builder builder = (Builder) target;
            throw null;
        } else {
            throw new ClassCastException();
        }
    }

    static {
        TypeRegistry encoder = new TypeRegistry();
        INSTANCE = encoder;
        Class<Annotated> cls = Annotated.class;
        ClassRegistry.build(ClassRegistry.entry(cls, ClassRegistry.withIndex(ClassRegistry.entry(cls, ClassRegistry.withIndex(ClassRegistry.entry(cls, new Factory(1)), 2)), 3)));
    }
}
