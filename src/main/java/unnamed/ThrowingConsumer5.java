/*
 * ObjectEncoder whose accept always throws. With a null bean it casts output to EncoderContext and
 * then executes throw null, which raises NullPointerException; any other bean gets a
 * ClassCastException. Loading the class registers a binding built from six nested
 * ClassRegistry2.bind calls on Annotated.class, with withIndex indices 2 to 6 around a Factory
 * created with 1.
 */
package unnamed;

public final class ThrowingConsumer5
    implements ObjectEncoder
{
    /**
     * INSTANCE is created before the static block runs, since static initializers run in textual
     * order.
     */
    public static final ThrowingConsumer5 INSTANCE = new ThrowingConsumer5();

    @Override
    public final
    void accept(Object bean, Object output)
    {
        if (bean == null)
        {
            final EncoderContext context = (EncoderContext) output;
            throw null;
        }
        throw new ClassCastException();
    }

    static
    {
        ClassRegistry2.register(
            ClassRegistry2.bind(Annotated.class,
                ClassRegistry2.withIndex(
                    ClassRegistry2.bind(Annotated.class,
                        ClassRegistry2.withIndex(
                            ClassRegistry2.bind(Annotated.class,
                                ClassRegistry2.withIndex(
                                    ClassRegistry2.bind(Annotated.class,
                                        ClassRegistry2.withIndex(
                                            ClassRegistry2.bind(Annotated.class,
                                                ClassRegistry2.withIndex(
                                                    ClassRegistry2.bind(Annotated.class,
                                                            new Factory(
                                                                1)
                                                    ), 2)), 3)), 4)), 5)), 6)));
    }

}
