/*
 * Singleton Acceptor2 whose class initialisation chains PropertyType descriptors. Its bind never
 * returns normally: a null instance ends in a NullPointerException from throw null, and any other
 * instance in a ClassCastException.
 */
package unnamed;

public final class SchemaRegistry2 implements Acceptor2 {
    /**
     * Declared before the static block, so the instance exists before the descriptor chain is
     * built, since static initialisers run in textual order.
     */
    public static final SchemaRegistry2 INSTANCE = new SchemaRegistry2();

    static {
        // chains the property descriptors for indices 1 to 11
        DescriptorChain.finish(DescriptorChain.attach(PropertyType.class,
                DescriptorChain.withIndex(DescriptorChain.attach(PropertyType.class,
                DescriptorChain.withIndex(DescriptorChain.attach(PropertyType.class,
                DescriptorChain.withIndex(DescriptorChain.attach(PropertyType.class,
                DescriptorChain.withIndex(DescriptorChain.attach(PropertyType.class,
                DescriptorChain.withIndex(DescriptorChain.attach(PropertyType.class,
                DescriptorChain.withIndex(DescriptorChain.attach(PropertyType.class,
                DescriptorChain.withIndex(DescriptorChain.attach(PropertyType.class,
                DescriptorChain.withIndex(DescriptorChain.attach(PropertyType.class,
                DescriptorChain.withIndex(DescriptorChain.attach(PropertyType.class,
                DescriptorChain.withIndex(DescriptorChain.attach(PropertyType.class, new IndexedProperty(1)), 2)), 3)), 4)), 5)), 6)), 7)),
                8)), 9)), 10)), 11)));
    }

    @Override
    public final void bind(Object instance, Object target) {
        if (instance == null) {
            // A non-null target that is not an Input throws ClassCastException at this cast,
            // before throw null is reached.
            Input input = (Input) target;
            throw null;
        }
        throw new ClassCastException();
    }
}
