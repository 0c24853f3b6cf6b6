/*
 * Singleton Acceptor2 whose accept never returns normally: a null value makes throw null raise
 * NullPointerException after input is cast to Input, and any other value raises
 * ClassCastException.
 */
package unnamed;

public final class TypeConverter
        implements Acceptor2 {

    public static final TypeConverter INSTANCE = new TypeConverter();

    // Builds the field descriptors; the result is not kept.
    static {
        ClassRegistry2.register(
                ClassRegistry2.annotate(Annotated2.class,
                        ClassRegistry2.tag(
                                ClassRegistry2.annotate(Annotated2.class,
                                        ClassRegistry2.tag(ClassRegistry2.annotate(Annotated2.class, new TagProperty(1)), 2)),
                                3))
        );
    }

    @Override
    public void accept(Object value, Object input) {
        if (value == null) {
            Input context = (Input) input;
            throw null;
        }
        throw new ClassCastException();
    }
}
