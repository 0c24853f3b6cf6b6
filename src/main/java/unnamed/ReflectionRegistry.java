/*
 * Singleton Acceptor2 whose class loading registers with ClassRegistry2 a chain nesting Annotated2
 * six times, with indices 2 to 6 wrapped around an Arg(1). Its accept throws on every input.
 */
package unnamed;

public final class ReflectionRegistry implements Acceptor2 {
    public static final ReflectionRegistry INSTANCE = new ReflectionRegistry();

    static {
        ClassRegistry2.register(ClassRegistry2.withClass(Annotated2.class, ClassRegistry2.withIndex(ClassRegistry2.withClass(Annotated2.class, ClassRegistry2.withIndex(ClassRegistry2.withClass(Annotated2.class, ClassRegistry2.withIndex(ClassRegistry2.withClass(Annotated2.class, ClassRegistry2.withIndex(ClassRegistry2.withClass(Annotated2.class, ClassRegistry2.withIndex(ClassRegistry2.withClass(Annotated2.class, new Arg(1)), 2)), 3)), 4)), 5)), 6)));
    }

    @Override // unnamed.Acceptor2
    public final void accept(Object first, Object second) {
        // A null first casts second to Input and then throws NullPointerException through throw
        // null; any other first throws ClassCastException.
        if (first == null) {
            Input input = (Input) second;
            throw null;
        }
        throw new ClassCastException();
    }
}
