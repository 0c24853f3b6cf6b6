/*
 * Stateless shared Acceptor2 whose accept never returns normally; loading the class registers
 * Annotated.class with ClassRegistry2 and seals the registry.
 */
package unnamed;

public final class ThrowingAcceptor2 implements Acceptor2 {
    public static final ThrowingAcceptor2 INSTANCE = new ThrowingAcceptor2();

    static {
        Class<Annotated> first = Annotated.class;
        Class<Annotated> second = Annotated.class;
        Class<Annotated> third = Annotated.class;
        // Read inside out: register with Factory(1), then tags 2, 3 and 4 each followed by another
        // register, then seal.
        ClassRegistry2.seal(ClassRegistry2.register(Annotated.class, ClassRegistry2.withTag(ClassRegistry2.register(third, ClassRegistry2.withTag(ClassRegistry2.register(second, ClassRegistry2.withTag(ClassRegistry2.register(first, new Factory(1)), 2)), 3)), 4)));
    }

    @Override
    public final void accept(Object obj, Object other) {
        if (obj == null) {
            Input input = (Input) other;
            throw null;
        }
        throw new ClassCastException();
    }
}
