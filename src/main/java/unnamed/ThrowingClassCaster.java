/*
 * An Acceptor2 whose accept never returns normally. The static block builds a registration chain
 * for Annotated in ClassRegistry2 and seals it.
 */
package unnamed;

public final class ThrowingClassCaster implements Acceptor2 {
    public static final ThrowingClassCaster INSTANCE = new ThrowingClassCaster();

    static {
        Class<Annotated> first = Annotated.class;
        Class<Annotated> second = Annotated.class;
        Class<Annotated> third = Annotated.class;
        // Nested registration chain for Annotated with orders 2, 3 and 4, then sealed.
        ClassRegistry2.seal(ClassRegistry2.bind(Annotated.class, ClassRegistry2.withOrder(ClassRegistry2.bind(third, ClassRegistry2.withOrder(ClassRegistry2.bind(second, ClassRegistry2.withOrder(ClassRegistry2.bind(first, new RegistryNode(1)), 2)), 3)), 4)));
    }

    @Override
    public final void accept(Object value, Object context) {
        if (value == null) {
            Input input = (Input) context;
            // The context is cast before the throw, so a non-Input context raises
            // ClassCastException instead of NullPointerException.
            throw null;
        }
        throw new ClassCastException();
    }
}
