/*
 * Acceptor whose accept always throws: NullPointerException for a null instance,
 * ClassCastException otherwise. With a null instance the tree is cast to Input first, so a tree of
 * another type raises ClassCastException instead.
 */
package unnamed;

public final class TypeAdapterStub implements Acceptor2 {
    public static final TypeAdapterStub INSTANCE = new TypeAdapterStub();

    static {
        // Class loading registers a chain of four nested Annotated2 nodes, the innermost holding
        // Arg(1), passing 2, 3 and 4 at successive levels.
        ClassRegistry2.register(ClassRegistry2.makeNode(Annotated2.class,
                ClassRegistry2.withChild(ClassRegistry2.makeNode(Annotated2.class,
                        ClassRegistry2.withChild(ClassRegistry2.makeNode(Annotated2.class,
                                ClassRegistry2.withChild(ClassRegistry2.makeNode(Annotated2.class,
                                        new Arg(1)), 2)), 3)), 4)));
    }

    @Override
    public final void accept(Object instance, Object tree) {
        if (instance == null) {
            Input input = (Input)tree;
            throw new NullPointerException();
        } else {
            throw new ClassCastException();
        }
    }
}
