/*
 * A single shared Acceptor2 whose accept never returns normally: a null first argument reaches
 * throw null, which raises NullPointerException, and any other first argument gets
 * ClassCastException.
 */
package unnamed;

public final class NullSafeConsumer implements Acceptor2
{
    public static final NullSafeConsumer INSTANCE;
    
    static {
        INSTANCE = new NullSafeConsumer();
        ClassRegistry2.register(ClassRegistry2.lookup(Annotated2.class, ClassRegistry2.wrap(ClassRegistry2.lookup(Annotated2.class, ClassRegistry2.wrap(ClassRegistry2.lookup(Annotated2.class, ClassRegistry2.wrap(ClassRegistry2.lookup(Annotated2.class, new Arg(1)), 2)), 3)), 4)));
    }
    
    @Override
    public final void accept(final Object p, final Object p2) {
        if (p == null) {
            final Input input = (Input)p2;
            throw null;
        }
        throw new ClassCastException();
    }
}
