/*
 * On class load, registers Annotated through three nested binds, tagged 2 and 3, around
 * Factory(1). encode never returns: a null obj throws NullPointerException through throw null,
 * anything else ClassCastException.
 */
package unnamed;

public final class SchemaRegistrar implements ValueEncoder {
    public static final SchemaRegistrar INSTANCE = new SchemaRegistrar();

    static {
        Class<Annotated> annClass = Annotated.class;
        ClassRegistry2.register(ClassRegistry2.bind(annClass, ClassRegistry2.tag(ClassRegistry2.bind(annClass, ClassRegistry2.tag(ClassRegistry2.bind(annClass, new Factory(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            EncodingContext context = (EncodingContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
