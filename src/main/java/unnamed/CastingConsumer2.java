/*
 * An acceptor whose accept never returns normally, exposed through the shared INSTANCE.
 */
package unnamed;

public final class CastingConsumer2 implements Acceptor2 {

    public static final CastingConsumer2 INSTANCE = new CastingConsumer2();

    static {
        // Binds Annotated three times, wrapping Factory(1) in priority 2 and then priority 3, and
        // registers the result.
        ClassRegistry2.register(ClassRegistry2.bind(Annotated.class, ClassRegistry2.withPriority(ClassRegistry2.bind(Annotated.class, ClassRegistry2.withPriority(ClassRegistry2.bind(Annotated.class, new Factory(1)), 2)), 3)));
    }

    @Override
    public final void accept(Object value, Object context) {
        if (value == null) {
            AcceptorContext acceptorContext = (AcceptorContext) context;
            // throw null raises a NullPointerException.
            throw null;
        }
        throw new ClassCastException();
    }
}
