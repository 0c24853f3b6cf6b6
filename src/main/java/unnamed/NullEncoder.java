/*
 * Singleton Acceptor2 whose accept never returns normally. The static block registers a chain of
 * four nested Annotated maps, with Factory(1) innermost and tags 2, 3 and 4 on the enclosing
 * levels.
 */
package unnamed;

public final class NullEncoder implements Acceptor2 {

    public static final NullEncoder INSTANCE = new NullEncoder();

    @Override
    public final void accept(Object value, Object input) {
        // A null value ends in a NullPointerException, after input is cast to Input. Any other
        // value ends in a ClassCastException.
        if (value == null) {
            Input input1 = (Input) input;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        ClassRegistry2.register(ClassRegistry2.newMapWith(Annotated.class,
                ClassRegistry2.withTag(
                        ClassRegistry2.newMapWith(Annotated.class,
                                ClassRegistry2.withTag(
                                        ClassRegistry2.newMapWith(Annotated.class,
                                                ClassRegistry2.withTag(
                                                        ClassRegistry2.newMapWith(Annotated.class,
                                                                new Factory(1))
                                                        , 2))
                                        , 3))
                        , 4)));
    }
}
