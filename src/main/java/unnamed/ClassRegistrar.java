/*
 * Singleton Acceptor2. When the class loads, its static block registers Annotated.class bound four
 * times, with tags 2, 3 and 4 applied outward around Factory(1).
 */
package unnamed;

public final class ClassRegistrar implements Acceptor2
{
    public static final ClassRegistrar INSTANCE;

    static {
        INSTANCE = new ClassRegistrar();
        Acceptors.register(Acceptors.bind(Annotated.class,
                Acceptors.withTag(Acceptors.bind(Annotated.class,
                        Acceptors.withTag(Acceptors.bind(Annotated.class,
                                Acceptors.withTag(Acceptors.bind(Annotated.class, new Factory(1)), 2)), 3)), 4)));
    }

    @Override
    public void accept(final Object o, final Object o2) {
        // Never returns normally: a null o throws NullPointerException, and any other o throws
        // ClassCastException.
        if (o == null) {
            Input input = (Input) o2;
            throw null;
        }
        throw new ClassCastException();
    }

}
