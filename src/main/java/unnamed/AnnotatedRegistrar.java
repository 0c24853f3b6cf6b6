/*
 * Registers Annotated with a factory and flags 2, 3 and 4 when the class loads; its accept never
 * returns normally.
 */
package unnamed;

public final class AnnotatedRegistrar implements Acceptor2 {
    public static final AnnotatedRegistrar INSTANCE;

    static {
        Class cls = Annotated.class;
        INSTANCE = new AnnotatedRegistrar();
        ClassRegistry2.register(ClassRegistry2.bind(cls, ClassRegistry2.withFlag(ClassRegistry2.bind(cls, ClassRegistry2.withFlag(ClassRegistry2.bind(cls, ClassRegistry2.withFlag(ClassRegistry2.bind(cls, new Factory(1)), 2)), 3)), 4)));
    }

    @Override // unnamed.Acceptor2
    public final void accept(Object obj, Object obj2) {
        // A null first argument ends in a NullPointerException after the second is cast to Input;
        // any other first argument raises ClassCastException.
        if (obj == null) {
            Input input = (Input) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
