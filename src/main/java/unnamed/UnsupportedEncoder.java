/*
 * Singleton Acceptor2 whose accept always throws. Static setup builds a nested registry map over
 * the Annotated class, tagging the levels 2 through 6 around a base Factory(1), and passes it to
 * ClassRegistry2.finish.
 */
package unnamed;

public final class UnsupportedEncoder implements Acceptor2 {
    public static final UnsupportedEncoder INSTANCE;

    static {
        UnsupportedEncoder unsupported = new UnsupportedEncoder();
        INSTANCE = unsupported;
        Class claz1 = Annotated.class;
        Class claz2 = Annotated.class;
        Class claz3 = Annotated.class;
        Class claz4 = Annotated.class;
        Class claz5 = Annotated.class;
        ClassRegistry2.finish(ClassRegistry2.mapWith(claz5, ClassRegistry2.withTag(ClassRegistry2.mapWith(claz4, ClassRegistry2.withTag(ClassRegistry2.mapWith(claz3, ClassRegistry2.withTag(ClassRegistry2.mapWith(claz2, ClassRegistry2.withTag(ClassRegistry2.mapWith(claz1, ClassRegistry2.withTag(ClassRegistry2.mapWith(Annotated.class, new Factory(1)), 2)), 3)), 4)), 5)), 6)));
    }

    @Override
    public final void accept(Object object, Object object2) {
        if (object == null) {
            // The cast runs first, so a non-Input second argument gives ClassCastException rather
            // than NullPointerException.
            Input input = (Input) object2;
            // throw null raises NullPointerException.
            throw null;
        }

        throw new ClassCastException();
    }
}
