package unnamed;

public final class DefaultAcceptor implements Acceptor2 {
    public static final DefaultAcceptor INSTANCE = new DefaultAcceptor();

    static {
        // Loading this class registers a Factory(1) for Annotated with ClassRegistry2.
        ClassRegistry2.registerFactory(ClassRegistry2.factoryFor(Annotated.class, new Factory(1)));
    }

    // Accepts nothing: a null value fails with a NullPointerException, any other with a ClassCastException.
    @Override
    public final void accept(Object obj, Object obj2) {
        if (obj == null) {
            AcceptTarget target = (AcceptTarget) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
