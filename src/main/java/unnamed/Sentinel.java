/*
 * A singleton acceptor whose accept always throws: NullPointerException for a null value and
 * ClassCastException otherwise. Its static block registers Annotated with ClassRegistry2, using a
 * factory and tags 2 and 3.
 */
package unnamed;

public final class Sentinel implements Acceptor2 {
    public static final Sentinel INSTANCE = new Sentinel();

    static {
        ClassRegistry2.build(ClassRegistry2.register(Annotated.class,
                ClassRegistry2.withTag(ClassRegistry2.register(Annotated.class,
                        ClassRegistry2.withTag(ClassRegistry2.register(Annotated.class, new Factory(1)), 2)), 3)));
    }

    @Override
    public final void accept(Object value, Object output) {
        if (value == null) {
            Input input = (Input) output;
            throw null;
        } else {
            throw new ClassCastException();
        }
    }
}
