/*
 * An Acceptor2 whose accept always throws: NullPointerException for a null value,
 * ClassCastException otherwise. Class loading registers Annotated in ClassRegistry2 and seals it.
 */
package unnamed;

public final class TypeCheckCaster implements Acceptor2 {
    public static final TypeCheckCaster INSTANCE = new TypeCheckCaster();

    static {
        ClassRegistry2.seal(ClassRegistry2.bind(Annotated.class, new RegistryNode(1)));
    }

    @Override
    public final void accept(Object value, Object context) {
        if (value == null) {
            Input input = (Input) context;
            throw null;
        }
        throw new ClassCastException();
    }

}
