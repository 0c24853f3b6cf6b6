/*
 * An Acceptor2 shared through INSTANCE whose accept ends in an exception on every path. Loading
 * the class runs a static block that installs one composed entry in ClassRegistry2. That entry is
 * built from four bind calls on Annotated.class, nested through withLevel with levels 2, 3 and 4
 * around a Factory built with 1.
 */
package unnamed;

public final class ThrowingConsumer4 implements Acceptor2 {

    public static final ThrowingConsumer4 INSTANCE = new ThrowingConsumer4();


    @Override
    public final void accept(Object context, Object input) {
        // Always fails: a null context gives a NullPointerException, any other a ClassCastException.
        if (context == null) {
            // The cast runs first, so a non-null input of another type throws ClassCastException
            // before the null throw is reached.
            Input typedInput = (Input) input;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        // Runs once at class initialization, so touching INSTANCE is enough to trigger it. The
        // innermost bind holds Factory(1) and is wrapped at level 2, then 3, then 4, and each
        // level is wrapped in a further bind.
        ClassRegistry2.install(
                ClassRegistry2
                        .bind(
                                Annotated.class,
                                ClassRegistry2.withLevel(
                                        ClassRegistry2.bind(
                                                Annotated.class,
                                                ClassRegistry2.withLevel(
                                                        ClassRegistry2.bind(
                                                                Annotated.class,
                                                                ClassRegistry2.withLevel(
                                                                        ClassRegistry2.bind(
                                                                                Annotated.class,
                                                                                new Factory(1)
                                                                        ), 2
                                                                )
                                                        ), 3
                                                )
                                        ), 4
                                )
                        )
        );
    }
}
