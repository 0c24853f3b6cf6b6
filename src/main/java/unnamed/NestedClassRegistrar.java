/*
 * Singleton Acceptor2. When the class loads, its static block registers Annotated.class bound five
 * times, with tags 2, 3, 4 and 5 applied outward around Factory(1).
 */
package unnamed;

public final class NestedClassRegistrar implements Acceptor2
{
    public static final NestedClassRegistrar INSTANCE;

    public NestedClassRegistrar() {
    }

    static {
        INSTANCE = new NestedClassRegistrar();
        Acceptors.register(Acceptors.bind(Annotated.class,
                Acceptors.withTag(Acceptors.bind(Annotated.class,
                        Acceptors.withTag(Acceptors.bind(Annotated.class,
                                Acceptors.withTag(Acceptors.bind(Annotated.class,
                                        Acceptors.withTag(Acceptors.bind(Annotated.class, new Factory(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public void accept(final Object o, final Object o2) {
        // Never returns normally: a null o throws NullPointerException after o2 is cast to Input,
        // which must succeed first, and any other o throws ClassCastException.
        if (o == null) {
            Input input = (Input) o2;
            throw null;
        }
        throw new ClassCastException();
    }
}
