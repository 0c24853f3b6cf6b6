/*
 * An ObjectEncoder singleton whose accept never returns normally. Its static block registers a
 * nested ClassRegistry2 binding once, when the class is first initialised.
 */
package unnamed;

public final class ClassMappingConsumer implements ObjectEncoder {
    public static final ClassMappingConsumer INSTANCE = new ClassMappingConsumer();

    static {
        ClassRegistry2.register(
                ClassRegistry2.bind(Annotated2.class,
                        ClassRegistry2.tag(
                                ClassRegistry2.bind(Annotated2.class,
                                        ClassRegistry2.tag(ClassRegistry2.bind(Annotated2.class, new Arg(1)), 2)),
                                3)));
    }

    @Override
    public final void accept(Object value, Object output) {
        // A null value first casts output to Input, then `throw null` raises NullPointerException.
        // Any other value gets ClassCastException.
        if (value == null) {
            Input input = (Input) output;
            throw null;
        }
        throw new ClassCastException();
    }
}
