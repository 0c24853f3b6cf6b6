/*
 * Supplies one shared Acceptor2 whose accept always throws: a NullPointerException from throw null
 * when the object is null, and a ClassCastException otherwise.
 */
package unnamed;

public final class CastingConsumer implements Acceptor2 {
    public static final CastingConsumer INSTANCE = new CastingConsumer();

    static {
        Class<ChainElement> innerType = ChainElement.class;
        Class<ChainElement> middleType = ChainElement.class;
        Class<ChainElement> outerType = ChainElement.class;
        // Class initialization nests three ChainElement links around a SeedValue of 1 using
        // indexes 2, 3 and 4, attaches one more, and passes the chain to TypeChains.complete.
        TypeChains.complete(TypeChains.attach(ChainElement.class, TypeChains.indexed(TypeChains.attach(outerType, TypeChains.indexed(TypeChains.attach(middleType, TypeChains.indexed(TypeChains.attach(innerType, new SeedValue(1)), 2)), 3)), 4)));
    }

    @Override
    public final void accept(Object object, Object receiver) {
        if (object == null) {
            Input parseInput = (Input) receiver;
            throw null;
        } else {
            throw new ClassCastException();
        }
    }

}
