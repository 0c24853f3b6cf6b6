/*
 * Throws on every encode call: NullPointerException for a null value and ClassCastException
 * otherwise. The static block registers subtype tags on Annotated once, at class load.
 */
package unnamed;

public final class SubtypeCastGuard implements ObjectEncoder {
    public static final SubtypeCastGuard INSTANCE = new SubtypeCastGuard();

    static {
        Class<Annotated> cls = Annotated.class;
        ClassRegistry2.register(ClassRegistry2.annotateSubtype(cls, ClassRegistry2.withSubtypeTag(ClassRegistry2.annotateSubtype(cls, new Factory(1)), 2)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            Input input = (Input) obj2;
            throw new NullPointerException();
        }
        throw new ClassCastException();
    }
}
