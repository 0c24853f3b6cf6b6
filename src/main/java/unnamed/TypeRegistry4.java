/*
 * Singleton whose class initializer registers one nested chain of KotlinClassRef wrappers, and
 * whose a method throws on every input.
 */
package unnamed;

public final class TypeRegistry4 implements xu3 {

    /**
     * Created before the registration block runs, because static initializers run in textual
     * order.
     */
    public static final TypeRegistry4 INSTANCE = new TypeRegistry4();

    static {
        // The chain is built from the inside out: ArgumentHolder(1) is wrapped and tagged 2, then
        // each further wrap is tagged 3, 4, 5 and 6, and a final wrap is registered once at class
        // load.
        ClassRegistry.register(ClassRegistry.wrap(KotlinClassRef.class,
                ClassRegistry.tag(ClassRegistry.wrap(KotlinClassRef.class,
                        ClassRegistry.tag(ClassRegistry.wrap(KotlinClassRef.class,
                                ClassRegistry.tag(ClassRegistry.wrap(KotlinClassRef.class,
                                        ClassRegistry.tag(ClassRegistry.wrap(KotlinClassRef.class,
                                                ClassRegistry.tag(ClassRegistry.wrap(KotlinClassRef.class,
                                                        new ArgumentHolder(1)
                                                ), 2)
                                        ), 3)
                                ), 4)
                        ), 5)
                ), 6)
        ));

    }

    @Override
    public final void a(Object value, Object o) {
        if (value == null) {
            EncoderContext context = (EncoderContext) o;
            throw null;
        }
        throw new ClassCastException();
    }
}
