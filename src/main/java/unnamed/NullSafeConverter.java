/*
 * Acceptor whose accept never returns normally. A null receiver casts the argument to Input and
 * then throws NullPointerException through throw null; any other receiver gets ClassCastException.
 */
package unnamed;

public final class NullSafeConverter implements Acceptor2 {
    public static final NullSafeConverter INSTANCE;

    @Override
    public final void accept(final Object receiver, final Object argument) {
        if (receiver == null) {
            final Input input = (Input)argument;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        // Loading the class also builds an Annotated chain that binds Annotated2 with slots 2 and
        // 3, then seals it.
        INSTANCE = new NullSafeConverter();
        final Annotated annotated = ClassRegistry2.bind(Annotated2.class, new Arg(1));
        final Annotated adapterMethod = ClassRegistry2.withSlot(annotated, 2);
        final Annotated generated = ClassRegistry2.bind(Annotated2.class, adapterMethod);
        final Annotated converter = ClassRegistry2.withSlot(generated, 3);
        final Annotated member = ClassRegistry2.bind(Annotated2.class, converter);
        ClassRegistry2.seal(member);
    }
}
