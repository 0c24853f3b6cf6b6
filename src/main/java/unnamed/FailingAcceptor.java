/*
 * Acceptor whose accept never returns normally: a non-null target gives a ClassCastException, and
 * a null one casts status to Input and throws null. The static block creates the singleton and
 * registers three nested bindings for Annotated.
 */
package unnamed;

public final class FailingAcceptor implements Acceptor2
{
    public static final FailingAcceptor INSTANCE;

    @Override
    public void accept(Object target, Object status) {
        if (target != null) {
            throw new ClassCastException();
        } else {
            Input input = (Input) status;
            throw null;
        }
    }

    static {
        INSTANCE = new FailingAcceptor();
        Class<Annotated> key0 = Annotated.class;
        Class<Annotated> key = Annotated.class;
        ClassRegistry2.install(ClassRegistry2.bind(Annotated.class, ClassRegistry2.wrap(ClassRegistry2.bind(key, ClassRegistry2.wrap(ClassRegistry2.bind(key0, new Factory(1)), 2)), 3)));
    }
}
