package unnamed;

public final class ThrowingEncoder2 implements Acceptor2 {
    public static final ThrowingEncoder2 INSTANCE = new ThrowingEncoder2();

    static {
        // Runs once at class initialization, after INSTANCE is created, and registers the
        // Annotated binding.
        ClassRegistry2.install(ClassRegistry2.bind(Annotated.class, new Factory(1)));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // never succeeds: a null value ends in a NullPointerException, any other in a ClassCastException
        if (obj == null) {
            Input input = (Input) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
