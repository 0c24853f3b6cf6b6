/*
 * Shared callback whose accept never returns normally; loading the class also runs a one-time
 * registration with ClassRegistry2.
 */
package unnamed;

public final class FailingCallback implements Acceptor2 {
    public static final FailingCallback INSTANCE = new FailingCallback();

    public FailingCallback(){
    }

    @Override
    public final void accept(Object param1, Object param2) {
        // never completes normally: a null first argument ends in a NullPointerException
        if (param1 == null){
            // The cast runs first, so a second argument that is not a CallbackSink fails with
            // ClassCastException before the null throw.
            CallbackSink sink = (CallbackSink) param2;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        ClassRegistry2.register(ClassRegistry2.entry(Annotated.class, ClassRegistry2.withTag(ClassRegistry2.entry(Annotated.class, ClassRegistry2.withTag(ClassRegistry2.entry(Annotated.class, new Factory(1)), 2)), 3)));
    }

}
