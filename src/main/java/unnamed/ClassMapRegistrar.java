/*
 * ObjectEncoder singleton whose encode never returns normally and whose static block registers a
 * seven-level chain of Extension entries with ClassRegistry. The block runs once, when the class
 * is initialised, after INSTANCE has been created, because INSTANCE is declared first.
 */
package unnamed;

final public class ClassMapRegistrar implements ObjectEncoder {
    public static final ClassMapRegistrar INSTANCE = new ClassMapRegistrar();

    @Override
    public void encode(final Object object, final Object builder) {
        // A null object passes the Encoder cast and then hits throw null, which raises
        // NullPointerException; a builder that is not an Encoder fails the cast first with
        // ClassCastException. Any non-null object raises ClassCastException.
        if (object == null) {
            Encoder dataEncoder = (Encoder) builder;
            throw null;
        }
        throw new ClassCastException();
    }

    // Register into an encoder
    static {
        // The chain is built inside out: create(Extension.class, new Arg(1)) is the innermost
        // entry, then each level applies withOrder from 2 up to 7 and wraps the result in another
        // create. Only the outermost entry is passed to register.
        ClassRegistry.register(ClassRegistry.create(Extension.class,
                ClassRegistry.withOrder(ClassRegistry.create(Extension.class,
                        ClassRegistry.withOrder(ClassRegistry.create(Extension.class,
                                ClassRegistry.withOrder(ClassRegistry.create(Extension.class,
                                        ClassRegistry.withOrder(ClassRegistry.create(Extension.class,
                                                ClassRegistry.withOrder(ClassRegistry.create(Extension.class,
                                                        ClassRegistry.withOrder(ClassRegistry.create(Extension.class, new Arg(1)),
                                                                2)),
                                                        3)),
                                                4)),
                                        5)),
                                6)),
                        7)));
    }
}
