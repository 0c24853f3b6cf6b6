/*
 * Rejects every value passed to encode: null gives NullPointerException and anything else
 * ClassCastException. The static block registers a chain of tagged annotations on Annotated2 once,
 * at class load.
 */
package unnamed;

public final class ObjectCastGuard implements ObjectEncoder {
    public static final ObjectCastGuard INSTANCE = new ObjectCastGuard();

    static {
        Class<Annotated2> cls = Annotated2.class;
        ClassRegistry2.register(ClassRegistry2.annotate(cls, ClassRegistry2.withTag(ClassRegistry2.annotate(cls, ClassRegistry2.withTag(ClassRegistry2.annotate(cls, ClassRegistry2.withTag(ClassRegistry2.annotate(cls, new Arg(1)), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            // The second argument is cast to Input before the throw, so a non-Input there fails
            // with ClassCastException instead.
            Input input = (Input) obj2;
            throw new NullPointerException();
        }
        throw new ClassCastException();
    }
}
