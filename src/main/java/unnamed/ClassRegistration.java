/*
 * Loading the class builds the shared INSTANCE and registers RegisteredEntry through nested bind
 * calls around EntryFactory(1); accept never returns normally.
 */
package unnamed;

public final class ClassRegistration implements Acceptor2 {

    public static final ClassRegistration INSTANCE;

    static {
        INSTANCE = new ClassRegistration();
        // Applied inside out: bind the factory, tag 2, bind, tag 3, bind, then register.
        ClassRegistry2.register(
                ClassRegistry2.bind(
                        RegisteredEntry.class,
                        ClassRegistry2.withTag(
                                ClassRegistry2.bind(
                                        RegisteredEntry.class,
                                        ClassRegistry2.withTag(
                                                ClassRegistry2.bind(
                                                        RegisteredEntry.class,
                                                        new EntryFactory(1)
                                                ), 2)
                                ), 3)
                )
        );
    }

    @Override
    public final void accept(
            Object value, Object context
    ) {
        // A null value first casts the context, which throws ClassCastException if it is not an
        // AcceptorContext, and then throw null raises NullPointerException; any non-null value
        // raises ClassCastException.
        if (value == null) {
            AcceptorContext acceptorContext = (AcceptorContext) context;
            throw null;
        }
        throw new ClassCastException();
    }

}
