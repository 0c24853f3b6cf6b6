/*
 * Singleton Acceptor2 whose class initializer builds a ClassRegistry2 entry for Annotated: a
 * Factory(1) registration, wrapped with kind 2, registered again, wrapped with kind 3, registered
 * a third time, then built.
 */
package unnamed;

public final class ClassRegistrar5 implements Acceptor2 {
    public static final ClassRegistrar5 INSTANCE = new ClassRegistrar5();

    static {
        ClassRegistry2.build(
                ClassRegistry2.register(Annotated.class,
                        ClassRegistry2.withKind(
                                ClassRegistry2.register(Annotated.class,
                                        ClassRegistry2.withKind(
                                                ClassRegistry2.register(Annotated.class, new Factory(1)), 2)),
                                3)));
    }

    @Override
    public final void accept(Object instance, Object builderObj) {
        if (instance == null) {
            Builder builder = (Builder) builderObj;
            throw null;
        }
        throw new ClassCastException();
    }
}
