/*
 * Singleton Acceptor2 whose class initialisation binds Annotated in ClassRegistry2 and registers
 * the result. Its accept method throws on every call.
 */
package unnamed;

public final class ReferenceAdapter
        implements Acceptor2 {
    public static final ReferenceAdapter INSTANCE = new ReferenceAdapter();

    static {
        // Each bind wraps the previous registry with a further index (1, then 2, then 3), and only
        // the outermost one is registered.
        ClassRegistry2<Annotated> registry = ClassRegistry2.bind(Annotated.class, new Factory(1));
        Class<Annotated> annotationType = Annotated.class;
        ClassRegistry2<Annotated> subRegistry = ClassRegistry2.bind(annotationType, ClassRegistry2.withIndex(registry, 2));
        ClassRegistry2.register(ClassRegistry2.bind(Annotated.class, ClassRegistry2.withIndex(subRegistry, 3)));
    }

    @Override
    public final void accept(Object value, Object context) {
        if (value == null) {
            Input input = (Input) context;
            // Throwing null raises a NullPointerException; a non-null value gets a
            // ClassCastException instead.
            throw null;
        }
        throw new ClassCastException();
    }
}
