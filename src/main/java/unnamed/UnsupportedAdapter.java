/*
 * Shared Acceptor2 whose accept never returns normally: a null first argument leads to a thrown
 * exception after a cast, any other raises ClassCastException.
 */
package unnamed;

public final class UnsupportedAdapter implements Acceptor2 {
    public static final UnsupportedAdapter INSTANCE = new UnsupportedAdapter();

    static {
        Class<Annotated2> cls = Annotated2.class;
        Class<Annotated2> cls2 = Annotated2.class;
        Help2.complete(Help2.bind(Annotated2.class, Help2.index(Help2.bind(cls2, Help2.index(Help2.bind(cls, new IndexedMarker(1)), 2)), 3)));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        if (obj == null) {
            AdapterTarget target = (AdapterTarget) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
