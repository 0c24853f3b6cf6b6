/*
 * When the class first loads, registers with ClassRegistry2 a nested binding for Annotated, and
 * exposes one shared INSTANCE whose accept never returns normally.
 */
package unnamed;

public final class ClassRegistrar2 implements Acceptor2 {

    public static final ClassRegistrar2 INSTANCE = new ClassRegistrar2();

    // Registers the nested bindings for Annotated when the class loads.
    static {
        Class<Annotated> first = Annotated.class;
        Class<Annotated> second = Annotated.class;
        Class<Annotated> third = Annotated.class;
        // Read from the inside out: first is bound to a Factory built with 1, then each withIndex
        // wraps the previous binding with 2, 3 and 4 in turn, before the outermost bind is
        // registered.
        ClassRegistry2.register(ClassRegistry2.bind(Annotated.class, ClassRegistry2.withIndex(ClassRegistry2.bind(third, ClassRegistry2.withIndex(ClassRegistry2.bind(second, ClassRegistry2.withIndex(ClassRegistry2.bind(first, new Factory(1)), 2)), 3)), 4)));
    }

    @Override
    public final void accept(Object value, Object output) {
        if (value == null) {
            Input input = (Input) output;
            throw null;
        }
        throw new ClassCastException();
    }
}
