/*
 * An acceptor whose accept always throws: NullPointerException for a null annotation,
 * ClassCastException otherwise. Class initialization binds one Factory to Annotated and registers
 * it.
 */
package unnamed;

public final class SimpleRegistrar implements Acceptor2 {
    public static final SimpleRegistrar INSTANCE = new SimpleRegistrar();

    @Override
    public void accept(Object annotation, Object adapter) {
        if (annotation == null) {
            AcceptorContext builder = (AcceptorContext) adapter;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        Factory simpleBrewingData = new Factory(1);

        ClassRegistry.register(ClassRegistry.bindFactory(Annotated.class, simpleBrewingData));
    }
}
