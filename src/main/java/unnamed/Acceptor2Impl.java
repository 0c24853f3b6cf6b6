/*
 * Registers a tagged class entry for Annotated when the class loads, and exposes a shared
 * Acceptor2 instance whose accept rejects every call.
 */
package unnamed;

public final class Acceptor2Impl implements Acceptor2 {
    public static final Acceptor2Impl INSTANCE = new Acceptor2Impl();

    static {
        Class<Annotated> annotatedType = Annotated.class;

        // Builds the base entry from Factory(1), then wraps it through withTag with 2 before
        // registering.
        ClassEntry tag = ClassRegistry2.entry(
                annotatedType,
                new Factory(1)
                );

        ClassRegistry2.register(
                ClassRegistry2.entry(
                        Annotated.class,
                        ClassRegistry2.withTag(
                                tag,
                                2
                        )
                )
        );
    }

    @Override
    public final void accept(Object parent, Object result) {
        // Never completes normally: a null parent ends in a NullPointerException, anything else is rejected.
        if (parent == null) {
            // A result that is not an Input fails this cast with ClassCastException before the
            // throw below is reached.
            Input input = (Input) result;
            throw null;
        }
        throw new ClassCastException();
    }
}
