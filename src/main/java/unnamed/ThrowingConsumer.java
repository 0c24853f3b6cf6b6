/*
 * Singleton Acceptor2 whose accept throws in both branches, with throw null raising
 * NullPointerException for a null target.
 */
package unnamed;

public final class ThrowingConsumer implements Acceptor2 {
    public static final ThrowingConsumer INSTANCE = new ThrowingConsumer();

    static {
        // Loading the class registers a Factory(1) entry for Annotated with ClassRegistry2.
        ClassRegistry2.register(ClassRegistry2.create(Annotated.class, new Factory(1)));
    }

    @Override
    public final void accept(Object target, Object value) {
        if (target == null) {
            AcceptedValue acceptedValue = (AcceptedValue) value;
            throw null;
        }
        throw new ClassCastException();
    }
}
