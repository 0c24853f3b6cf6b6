/*
 * ObjectEncoder singleton whose encode always throws: NullPointerException for a null object,
 * ClassCastException otherwise. Its static block registers a two-level Extension entry.
 */
package unnamed;

final public class TypeRegistrar3 implements ObjectEncoder {

    public static final TypeRegistrar3 INSTANCE = new TypeRegistrar3();

    @Override
    public void encode(Object pObject, Object pBuilder) {

        if (pObject == null) {
            final Encoder encoder = (Encoder) pBuilder;
            throw null;
        }
        throw new ClassCastException();
    }

    // Register into an encoder
    static {

        // The inner create(Extension.class, new Arg(1)) gets order 2 from withOrder and is wrapped
        // in an outer Extension entry; only that outer entry is registered.
        ClassRegistry.register(
                ClassRegistry.create(
                        Extension.class,
                        ClassRegistry.withOrder(
                                ClassRegistry.create(Extension.class,
                                        new Arg(1)),
                                2)));
    }
}
