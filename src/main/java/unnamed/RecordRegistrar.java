/*
 * An acceptor whose accept always throws: NullPointerException for a null annotation,
 * ClassCastException otherwise. Class initialization registers an Annotated2 chain around one Arg,
 * bound three times with ordinals 2 and 3 between the binds.
 */
package unnamed;

public final class RecordRegistrar implements Acceptor2 {
    public static final RecordRegistrar INSTANCE = new RecordRegistrar();

    @Override
    public void accept(Object annotation, Object adapter) {
        if (annotation == null) {
            AcceptorContext builder = (AcceptorContext) adapter;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        Arg sortedByABC = new Arg(1);

        ClassRegistry.register(ClassRegistry.bindArg(Annotated2.class,
                ClassRegistry.withArgOrdinal(ClassRegistry.bindArg(Annotated2.class,
                ClassRegistry.withArgOrdinal(ClassRegistry.bindArg(Annotated2.class, sortedByABC), 2)), 3)));
    }
}
