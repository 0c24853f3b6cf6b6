/*
 * A shared Acceptor2 whose accept always throws. A null receiver gives NullPointerException when
 * value casts to AcceptorTarget, and ClassCastException when it doesn't. A non-null receiver gives
 * ClassCastException.
 */
package unnamed;

public final class ThrowingConsumer3 implements Acceptor2
{

    public static final ThrowingConsumer3 INSTANCE;

    @Override
    public final void accept(Object receiver, Object value)
    {
        if (receiver == null)
        {
            AcceptorTarget target = (AcceptorTarget) value;
            throw null;
        } else
        {
            throw new ClassCastException();
        }
    }

    static
    {
        INSTANCE = new ThrowingConsumer3();

        // Runs once at class load, after INSTANCE is set. It registers a binding built from nested
        // ClassRegistry2 calls on KotlinClassRef with indexes 1, 2 and 3.
        ClassRegistry2.register(ClassRegistry2.bind(KotlinClassRef.class, ClassRegistry2.withIndex(ClassRegistry2.bind(KotlinClassRef.class, ClassRegistry2.withIndex(ClassRegistry2.bind(KotlinClassRef.class, new Arg(1)), 2)), 3)));
    }
}
