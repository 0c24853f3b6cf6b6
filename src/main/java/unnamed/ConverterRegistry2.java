/*
 * Holds a single shared Acceptor2 instance. During class initialization it binds Annotated six
 * times around an initial Factory(1), with indexes 2 through 6, and seals the result in
 * ClassRegistry2.
 */
package unnamed;

public final class ConverterRegistry2 implements Acceptor2 {
    public static final ConverterRegistry2 INSTANCE;

    static {
        ConverterRegistry2 holderInstance = new ConverterRegistry2();
        INSTANCE = holderInstance;
    }

    @Override // unnamed.Acceptor2
    public final void accept(Object target, Object value) {
        if (target == null) {
            Input input = (Input) value;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        Class<Annotated> annotatedClass = Annotated.class;
        Class<Annotated> annotatedClass2 = Annotated.class;
        Class<Annotated> annotatedClass3 = Annotated.class;
        Class<Annotated> annotatedClass4 = Annotated.class;
        Class<Annotated> annotatedClass5 = Annotated.class;
        // Each withIndex wraps the binding built before it, so the innermost binding, around
        // Factory(1), comes first and the one with index 6 is wrapped last before sealing.
        ClassRegistry2.seal(ClassRegistry2.bind(Annotated.class,
                ClassRegistry2.withIndex(ClassRegistry2.bind(annotatedClass5,
                ClassRegistry2.withIndex(ClassRegistry2.bind(annotatedClass4, ClassRegistry2.withIndex(ClassRegistry2.bind(annotatedClass3, ClassRegistry2.withIndex(ClassRegistry2.bind(annotatedClass2, ClassRegistry2.withIndex(ClassRegistry2.bind(annotatedClass, new Factory(1)), 2)), 3)), 4)), 5)), 6)));
    }
}
