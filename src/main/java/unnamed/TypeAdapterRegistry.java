/*
 * Singleton encoder whose class setup chains register and tag calls on Annotated2, starting from
 * Arg(1) and tagging 2 through 10, before finishing the registry. Its accept method never returns
 * normally.
 */
package unnamed;

public final class TypeAdapterRegistry implements ObjectEncoder {
    public static final TypeAdapterRegistry INSTANCE = new TypeAdapterRegistry();

    static {
        ClassRegistry.finish(ClassRegistry.register(Annotated2.class,
                ClassRegistry.tag(ClassRegistry.register(Annotated2.class,
                ClassRegistry.tag(ClassRegistry.register(Annotated2.class,
                ClassRegistry.tag(ClassRegistry.register(Annotated2.class,
                ClassRegistry.tag(ClassRegistry.register(Annotated2.class,
                ClassRegistry.tag(ClassRegistry.register(Annotated2.class,
                ClassRegistry.tag(ClassRegistry.register(Annotated2.class,
                ClassRegistry.tag(ClassRegistry.register(Annotated2.class,
                ClassRegistry.tag(ClassRegistry.register(Annotated2.class,
                ClassRegistry.tag(ClassRegistry.register(Annotated2.class, new Arg(1)),
                2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        if (obj == null) {
            // A non-Input second argument throws ClassCastException here. Otherwise "throw null"
            // throws a NullPointerException.
            Input input = (Input) obj2;
            throw null;
        }
        // Any non-null first argument is rejected with ClassCastException.
        throw new ClassCastException();
    }
}
