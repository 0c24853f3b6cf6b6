/*
 * When the class is initialized, registers one nested chain of Annotated bindings around a single
 * Factory; accept never returns normally.
 */
package unnamed;

public final class NestedRegistrar implements Acceptor2 {
    public static final NestedRegistrar INSTANCE = new NestedRegistrar();

    @Override
    public void accept(Object annotation, Object adapter) {
        // With a null annotation the adapter is cast first, so a wrong type gives
        // ClassCastException, and then throw null raises NullPointerException; a non-null
        // annotation gets ClassCastException.
        if (annotation == null) {
            AcceptorContext builder = (AcceptorContext) adapter;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        Factory factoryDef = new Factory(1);

        // Read from the inside out: the factory is bound, tagged with ordinal 2, bound again, and
        // so on up to ordinal 7, with one last bind before register.
        ClassRegistry.register(ClassRegistry.bindFactory(Annotated.class,
                ClassRegistry.withOrdinal(ClassRegistry.bindFactory(Annotated.class,
                ClassRegistry.withOrdinal(ClassRegistry.bindFactory(Annotated.class,
                ClassRegistry.withOrdinal(ClassRegistry.bindFactory(Annotated.class,
                ClassRegistry.withOrdinal(ClassRegistry.bindFactory(Annotated.class,
                ClassRegistry.withOrdinal(ClassRegistry.bindFactory(Annotated.class,
                ClassRegistry.withOrdinal(ClassRegistry.bindFactory(Annotated.class, factoryDef), 2)), 3)), 4)), 5)), 6)), 7)));
    }
}
