/*
 * Provides one shared instance and, when the class loads, registers a binding chain for Annotated.
 * The accept method never completes normally: a null object ends in a NullPointerException from
 * throw null, and any other object in a ClassCastException.
 */
package unnamed;

public final class TypeRegistry2 implements Acceptor2 {
    public static final TypeRegistry2 INSTANCE = new TypeRegistry2();

    static {
        Class<Annotated> cls = Annotated.class;
        // Eight nested bind calls: the innermost wraps Factory(1), and each of the other seven
        // takes the previous binding through withIndex, with indexes 2 to 8.
        TypeBindings.register(TypeBindings.bind(cls,
                TypeBindings.withIndex(TypeBindings.bind(cls,
                TypeBindings.withIndex(TypeBindings.bind(cls,
                TypeBindings.withIndex(TypeBindings.bind(cls,
                TypeBindings.withIndex(TypeBindings.bind(cls,
                TypeBindings.withIndex(TypeBindings.bind(cls,
                TypeBindings.withIndex(TypeBindings.bind(cls,
                TypeBindings.withIndex(TypeBindings.bind(cls, new Factory(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)));
    }

    @Override
    public final void accept(Object obj, Object output) {
        if (obj == null) {
            ValueOutput valueOutput = (ValueOutput) output;
            throw null;
        }
        throw new ClassCastException();
    }
}
